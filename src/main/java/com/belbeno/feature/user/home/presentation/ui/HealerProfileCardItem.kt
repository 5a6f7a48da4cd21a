/*
 * Adapts a healer and its call callback into a lazy-list item lambda that renders
 * HealerProfileCard, passing both through unchanged and ignoring the LazyItemScope.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.domain.model.HealerWithUser

internal class HealerProfileCardItem(
    private val healer: HealerWithUser,
    private val onCallClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit = HealerProfileCard(healer = healer, onCallClick = onCallClick)
}
