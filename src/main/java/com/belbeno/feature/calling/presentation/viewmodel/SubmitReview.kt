/*
 * Builds a review from the rating, comment and IDs plus the user's name and photo from the passed
 * state, then sends it to the review repository. On success it closes the dialog, marks the review
 * submitted and asks to navigate home. A failed result or a thrown exception clears the submitting
 * flag and sets an error message.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log

import com.belbeno.core.domain.model.Review

import kotlinx.coroutines.flow.update

/**
 * Submit a review request for the current session.
 */
internal suspend fun CallViewModel.submitReviewRequest(
    rating: Int,
    healerId: String,
    userId: String,
    state: CallUiState,
    comment: String,
) {
    try {
        Log.d("CallTest", " Submitting review: $rating stars for healer $healerId")

        // A null photo in the state is stored as an empty string.
        val review =
            Review(
                userId = userId,
                userName = state.userName,
                userPhoto = state.userPhoto ?: "",
                healerId = healerId,
                rating = rating,
                comment = comment,
            )

        val result = reviewRepository.addReview(review)

        result
            .onSuccess {
                Log.d("CallTest", " Review submitted successfully!")
                _uiState.update {
                    it.copy(
                        shouldNavigateHome = true,
                        showReviewDialog = false,
                        isSubmittingReview = false,
                        reviewSubmitted = true,
                    )
                }
            }.onFailure { error ->
                Log.e("CallTest", " Failed to submit review: ${error.message}")
                _uiState.update {
                    it.copy(
                        isSubmittingReview = false,
                        error = "Failed to submit review",
                    )
                }
            }
    } catch (e: Exception) {
        // Exceptions thrown by this block, such as from addReview, end up here rather than in
        // onFailure, and their message is shown when there is one.
        Log.e("CallTest", " Error submitting review: ${e.message}", e)
        _uiState.update {
            it.copy(
                isSubmittingReview = false,
                error = e.message ?: "Failed to submit review",
            )
        }
    }
}
