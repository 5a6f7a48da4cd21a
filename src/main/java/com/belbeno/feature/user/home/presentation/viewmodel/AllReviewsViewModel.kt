/*
 * Exposes one healer's reviews, keyed by the required navigation argument healerId, as a
 * StateFlow. Loading starts at construction and again on refresh. Each load cancels the previous
 * one, marks the state as loading, then writes every list the repository flow emits.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.ReviewRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads all reviews for a specific healer
 */
@HiltViewModel
class AllReviewsViewModel @Inject constructor(
    private val reviewRepository: ReviewRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Get healerId from navigation arguments
    private val healerId: String = checkNotNull(savedStateHandle["healerId"])

    private val _uiState = MutableStateFlow(AllReviewsUiState())
    val uiState: StateFlow<AllReviewsUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init {
        loadReviews()
    }

    /**
     * Load all reviews for the healer
     */
    private fun loadReviews() {
        // Cancelling the earlier job stops its collection, so two loads never write the state at
        // once.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                // collect stays active after the first list, so later repository emissions keep
                // replacing the reviews until the job is cancelled.
                reviewRepository.getHealerReviews(healerId).collect { reviews ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            reviews = reviews,
                            error = null
                        )
                    }
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets refresh and scope teardown end the coroutine
                // instead of showing an error.
                if (e is CancellationException) throw e
                _uiState.update {
                    // reviews is not reset, so any earlier list stays visible beside the error.
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load reviews"
                    )
                }
            }
        }
    }

    /**
     * Refresh reviews
     */
    fun refresh() {
        loadReviews()
    }
}
