/*
 * Loads the signed-in healer's earnings totals and publishes them as a StateFlow. The load runs
 * once from init and again on each refresh. Each run sets Loading, looks up the current user,
 * fetches that user's healer profile, then emits Success or Error. A failed profile result still
 * gives Success with zero totals, and the transaction list is always empty.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HealerEarningsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val healerApplicationRepository: HealerApplicationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HealerEarningsUiState>(HealerEarningsUiState.Loading)
    val uiState: StateFlow<HealerEarningsUiState> = _uiState

    init {
        loadEarnings()
    }

    /**
     * Each call starts its own coroutine, so overlapping calls each write uiState and the last one
     * to finish sets the final value.
     */
    private fun loadEarnings() {
        viewModelScope.launch {
            try {
                _uiState.value = HealerEarningsUiState.Loading

                val currentUser = authRepository.getCurrentUser()
                if (currentUser == null) {
                    _uiState.value = HealerEarningsUiState.Error("User not found")
                    return@launch
                }

                // Fetch healer profile for earnings summary
                val profileResult = healerApplicationRepository.getHealerProfile(currentUser.id)

                // A failed profile lookup gives Success(totalEarnings = 0, totalSessions = 0), not
                // Error.
                _uiState.value = HealerEarningsUiState.Success(
                    totalEarnings = profileResult.getOrNull()?.totalEarnings ?: 0,
                    totalSessions = profileResult.getOrNull()?.totalSessions ?: 0,
                    transactions = emptyList()
                )
            } catch (e: Exception) {
                // Uses the fixed text when the exception has no message.
                _uiState.value = HealerEarningsUiState.Error(e.message ?: "Failed to load earnings")
            }
        }
    }

    /**
     * Reruns the full load, so observers see Loading again before the new result.
     */
    fun refresh() {
        loadEarnings()
    }
}
