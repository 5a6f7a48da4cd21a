/*
 * Lazy list item that passes the history summary and user-view flag straight to the compact
 * summary card.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.runtime.Composable
import com.belbeno.feature.calling.domain.model.HistorySummary

@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.SummaryCardItem(summary: HistorySummary, isUserView: Boolean) {
    com.belbeno.feature.calling.presentation.history.CompactSummaryCard(
        summary = summary,
        isUserView = isUserView
    )
}
