package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.core.domain.model.Review
import kotlinx.coroutines.flow.update

internal class SubmitReviewAction(
    private val rating: Int,
    private val healerId: String,
    private val userId: String,
    private val state: ChatUiState,
    private val comment: String,
    private val viewModel: ChatViewModel
) {
    /**
     * Both failure paths close the dialog and set error. A failed Result shows a fixed
     * message, while a thrown exception shows its message, falling back to the same text when
     * null. Every path sets isSubmittingReview false; only success marks the review submitted
     * and asks to navigate home.
     */
    suspend operator fun invoke() {
        try {
            android.util.Log.d("CallTest", " Submitting review: $rating stars for healer $healerId")

            val review = Review(
                userId = userId,
                userName = state.userName,
                userPhoto = state.userPhoto ?: "",
                healerId = healerId,
                rating = rating,
                comment = comment
            )

            val result = viewModel.reviewRepository.addReview(review)
            if (result.isSuccess) {
                android.util.Log.d("CallTest", " Review submitted successfully!")
                viewModel._uiState.update {
                    it.copy(
                        isSubmittingReview = false,
                        showReviewDialog = false,
                        reviewSubmitted = true,
                        shouldNavigateHome = true
                    )
                }
            } else {
                android.util.Log.e("CallTest", " Failed to submit review: ${result.exceptionOrNull()?.message}")
                viewModel._uiState.update {
                    it.copy(
                        isSubmittingReview = false,
                        showReviewDialog = false,
                        error = "Failed to submit review"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("CallTest", " Error submitting review: ${e.message}", e)
            viewModel._uiState.update {
                it.copy(
                    isSubmittingReview = false,
                    showReviewDialog = false,
                    error = e.message ?: "Failed to submit review"
                )
            }
        }
    }
}
