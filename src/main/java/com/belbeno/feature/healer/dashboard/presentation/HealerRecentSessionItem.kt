/*
 * Renders one recent session card in a lazy list, picking the session by index from the list fixed
 * at construction.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HealerRecentSessionItem(
    private val recentSessions: List<RecentSession>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until recentSessions.size, or the list access throws
        // IndexOutOfBoundsException.
        RecentSessionCard(session = recentSessions[index])
    }
}
