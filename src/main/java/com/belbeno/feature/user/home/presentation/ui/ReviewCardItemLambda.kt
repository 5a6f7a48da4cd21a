package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.belbeno.core.domain.model.Review

/**
 * Item content of the review list: one card for the review at the given index.
 */
internal class ReviewCardItemLambda(
    private val reviews: List<Review>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within reviews, so the list's item count has to come from this same
        // list.
        ReviewCard(review = reviews[index])
    }
}
