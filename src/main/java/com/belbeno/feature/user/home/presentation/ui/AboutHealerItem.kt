/*
 * Wraps a HealerWithUser in a lazy-list item lambda that ignores its LazyItemScope and renders
 * AboutHealerSection for that healer.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.domain.model.HealerWithUser

internal class AboutHealerItem(private val healer: HealerWithUser) :
    @Composable
    (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit = AboutHealerSection(healer = healer)
}
