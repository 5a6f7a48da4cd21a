package com.belbeno.feature.user.home.presentation.viewmodel

import com.belbeno.core.domain.model.Review

/**
 * UI state for the all reviews screen
 */
data class AllReviewsUiState(
    val isLoading: Boolean = true,
    val reviews: List<Review> = emptyList(),
    val error: String? = null
)
