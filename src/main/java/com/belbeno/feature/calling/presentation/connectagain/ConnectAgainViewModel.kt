package com.belbeno.feature.calling.presentation.connectagain

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.belbeno.feature.calling.domain.repository.ICallRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class ConnectAgainViewModel @Inject constructor(
    private val healerRepository: HealerApplicationRepository,
    private val callRepository: ICallRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ConnectAgainUiState())
    val uiState: StateFlow<ConnectAgainUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "ConnectAgain"
    }

    fun loadHealerAndHistory(healerId: String) {
        viewModelScope.launch {
            try {
                // isLoading stays true until loadPastSessions or the catch below clears it.
                // healerId is stored before any step can fail.
                _uiState.value = _uiState.value.copy(isLoading = true, healerId = healerId, error = null)

                // 1. Load user tokens first
                val currentUser = authRepository.getCurrentUser()
                // With no signed-in user, currentUserTokens keeps its previous value.
                if (currentUser != null) {
                    _uiState.value = _uiState.value.copy(currentUserTokens = currentUser.tokens)
                    Log.d(TAG, " User tokens: ${currentUser.tokens}")
                }

                // 2. Load healer data
                val healer = healerRepository.getHealerWithUserDataFlow(healerId).firstOrNull()

                // Only the first emission is read, so later changes to isOnline or isOnCall are
                // not shown. A flow that completes without emitting gives null and lands in the
                // not-found branch.
                if (healer != null) {
                    _uiState.value = _uiState.value.copy(
                        healerName = healer.name,
                        healerPhoto = healer.photo,
                        ratePerMinute = healer.ratePerMinute,
                        isOnline = healer.isOnline,
                        isOnCall = healer.isOnCall,
                        // Service pricing
                        videoRate = healer.pricing.videoChatRate,
                        audioRate = healer.pricing.audioCallRate,
                        chatRate = healer.pricing.chatRate,
                        // Availability
                        videoEnabled = healer.availability.videoCallEnabled,
                        audioEnabled = healer.availability.audioCallEnabled,
                        chatEnabled = healer.availability.chatEnabled
                    )
                    Log.d(TAG, " Loaded healer: ${healer.name}")
                } else {
                    Log.e(TAG, " Healer not found: $healerId")
                    // Loading still goes on to past sessions after this. error survives the
                    // later updates because copy keeps the fields it is not given.
                    _uiState.value = _uiState.value.copy(
                        error = "Healer not found"
                    )
                }

                // 3. Load past sessions with this healer
                loadPastSessions(healerId)

            } catch (e: Exception) {
                Log.e(TAG, " Error loading data: ${e.message}", e)
                // Reached only when loading the user or the healer throws, because
                // loadPastSessions catches its own exceptions.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    /**
     * Clears isLoading on every path, including its own failures, which it swallows without
     * setting error, so a history error still leaves the healer data shown. Sessions are
     * narrowed to this healer, newest startTime first, at most 10.
     */
    private suspend fun loadPastSessions(healerId: String) {
        try {
            val currentUser = authRepository.getCurrentUser()
            if (currentUser == null) {
                Log.w(TAG, " No current user for loading history")
                _uiState.value = _uiState.value.copy(isLoading = false)
                return
            }

            // Get all sessions for current user
            val allSessions = callRepository.getSessionHistory(currentUser.id, false)
                .first()

            // Filter only sessions with this specific healer
            val filteredSessions = allSessions
                .filter { it.healerId == healerId }
                .sortedByDescending { it.startTime }
                .take(10)

            Log.d(TAG, " Loaded ${filteredSessions.size} past sessions with healer")

            _uiState.value = _uiState.value.copy(
                isLoading = false,
                pastSessions = filteredSessions
            )
        } catch (e: Exception) {
            Log.e(TAG, " Error loading past sessions: ${e.message}", e)
            _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }
}
