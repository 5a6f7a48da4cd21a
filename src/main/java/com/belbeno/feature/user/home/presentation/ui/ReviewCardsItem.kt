/*
 * Wraps a list of reviews as a lazy-list item lambda that renders ReviewCardsSection with that
 * list, ignoring the LazyItemScope.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.domain.model.Review

internal class ReviewCardsItem(private val reviews: List<Review>) :
    @Composable
    (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit = ReviewCardsSection(list = reviews)
}
