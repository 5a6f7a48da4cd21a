/*
 * Holds the healer details screen state and fills it from three repositories. On creation it loads
 * the signed-in user's token count. Each loadHealerDetails call fetches every healer, picks the
 * one whose userId matches, and starts streaming that healer's reviews only on a match. All writes
 * go through update on one MutableStateFlow, so the token, healer and review loads can finish in
 * any order without overwriting each other's fields.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.belbeno.core.domain.repository.ReviewRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HealerDetailsViewModel @Inject constructor(
    private val healerRepository: HealerApplicationRepository,
    private val reviewRepository: ReviewRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(HealerDetailsUiState())
    val uiState: StateFlow<HealerDetailsUiState> = _uiState.asStateFlow()

    init {
        loadCurrentUserTokens()
    }

    private fun loadCurrentUserTokens() {
        viewModelScope.launch {
            val user = authRepository.getCurrentUser()
            // A missing user gives zero tokens, the same as the state default.
            _uiState.update { it.copy(currentUserTokens = user?.tokens ?: 0) }
        }
    }

    fun loadHealerDetails(healerId: String) {
        viewModelScope.launch {
            // Clears any earlier error before the fetch, while the previous healer stays shown
            // until the result arrives.
            _uiState.update { it.copy(isLoading = true, error = null) }
            healerRepository.getAllHealersWithUserData()
                .onSuccess { healers ->
                    val healer = healers.find { it.userId == healerId }
                    if (healer != null) {
                        _uiState.update { it.copy(isLoading = false, healer = healer) }
                        loadReviews(healerId)
                    } else {
                        _uiState.update { it.copy(isLoading = false, error = "Healer not found", healer = null) }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = error.message ?: "Failed to load healer",
                            healer = null
                        )
                    }
                }
        }
    }

    private fun loadReviews(healerId: String) {
        viewModelScope.launch {
            // Keeps collecting until viewModelScope is cancelled, replacing the review list on
            // each emission.
            reviewRepository.getHealerReviews(healerId).collect { reviews ->
                _uiState.update { it.copy(reviews = reviews) }
            }
        }
    }
}
