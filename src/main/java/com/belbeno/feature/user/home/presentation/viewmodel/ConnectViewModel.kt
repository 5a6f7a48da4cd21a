package com.belbeno.feature.user.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads healer data and the current user's token balance for the connect screen
 */
@HiltViewModel
class ConnectViewModel @Inject constructor(
    private val healerRepository: HealerApplicationRepository,
    private val authRepository: AuthRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Get healerId from navigation arguments
    private val healerId: String = checkNotNull(savedStateHandle["healerId"])

    private val _uiState = MutableStateFlow(ConnectUiState())
    val uiState: StateFlow<ConnectUiState> = _uiState.asStateFlow()

    /**
     * Both loads run in their own coroutines, so their order here does not matter. Each writes
     * separate fields through update.
     */
    init {
        // Load healer data in real time
        loadHealerDataRealtime()
        loadCurrentUser()
    }

    /**
     * Load the current user's token balance
     */
    private fun loadCurrentUser() {
        viewModelScope.launch {
            // The balance is read once and does not follow later changes. A missing user shows
            // zero tokens.
            val user = authRepository.getCurrentUser()
            _uiState.update {
                it.copy(
                    currentUserTokens = user?.tokens ?: 0
                )
            }
        }
    }

    /**
     * Observe healer data as a flow so updates arrive without a refresh
     */
    private fun loadHealerDataRealtime() {
        viewModelScope.launch {
            // Loading stays true until the flow's first emission arrives.
            _uiState.update { it.copy(isLoading = true) }

            // Listen to healer changes in real time
            healerRepository.getHealerWithUserDataFlow(healerId).collect { healerWithUser ->
                val status = healerWithUser?.status
                val pricing = healerWithUser?.pricing
                Log.d("ConnectViewModel", "Healer updated: $healerId, status=$status, pricing=$pricing")

                // A null emission clears the healer and sets the not-found error. A later non-null
                // emission removes the error again.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        healer = healerWithUser,
                        error = if (healerWithUser == null) "Healer not found" else null
                    )
                }
            }
        }
    }
}
