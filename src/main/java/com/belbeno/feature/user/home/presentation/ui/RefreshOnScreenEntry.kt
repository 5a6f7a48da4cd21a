/*
 * Asks the session history view model to refresh if stale, skipping the call when the user id is
 * empty.
 */
package com.belbeno.feature.user.home.presentation.ui

import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel

fun refreshOnScreenEntry(
                            currentUserId: String,
                            historyViewModel: SessionHistoryViewModel,
) {
    if (currentUserId.isNotEmpty()) historyViewModel.refreshIfStale(currentUserId, false)
}
