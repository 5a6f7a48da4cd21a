/*
 * Renders a healer's rating summary as a lazy-list item. The rating comes from the healer and the
 * review count is the size of the given list. Viewing all reviews passes the healer's name to the
 * callback.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.Review

internal class RatingItem(
    private val healer: HealerWithUser,
    private val reviews: List<Review>,
    private val onViewAllReviews: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit =
        RatingSection(
            rating = healer.rating,
            totalReviews = reviews.size,
            onViewAllReviews = { onViewAllReviews(healer.name) },
        )
}
