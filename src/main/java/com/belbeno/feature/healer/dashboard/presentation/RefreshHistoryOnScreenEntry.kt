package com.belbeno.feature.healer.dashboard.presentation

import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel

/**
 * Runs on entry to the History screen: forces a refresh of the healer's session history,
 * skipped while the healer id is still empty.
 */
internal suspend fun refreshHistoryOnScreenEntry(
    currentHealerId: String,
    historyViewModel: SessionHistoryViewModel
) {
    if (currentHealerId.isEmpty()) return
    // The second argument marks the healer's view. A first entry, or a different healer, always
    // loads; later entries reload only once the cached history is stale.
    historyViewModel.refreshIfStale(currentHealerId, true)
}
