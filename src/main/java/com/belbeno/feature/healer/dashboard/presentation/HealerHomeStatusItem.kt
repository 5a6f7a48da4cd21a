/*
 * Wraps the compact status toggle so it can be placed as one lazy list item. The status, toggling
 * flag and change callback are fixed at construction and passed on unchanged.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HealerHomeStatusItem(
    private val currentStatus: String,
    private val isTogglingStatus: Boolean,
    private val onStatusChange: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The toggle reports a new status string through onStatusChange rather than changing
        // currentStatus itself.
        CompactStatusToggle(
            currentStatus = currentStatus,
            isTogglingStatus = isTogglingStatus,
            onStatusChange = onStatusChange
        )
    }
}
