/*
 * Computes the healer's minute earnings locally for a display-only session and stores both the
 * timer earnings and their sum with gift earnings in the UI state.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * During display-only sessions, the healer's minute earnings are computed locally and
 * combined with any gift earnings.
 */
internal suspend fun ChatViewModel.applyDisplayOnlyEarnings(
    minutesSpent: Int,
    netEarningsPerMinute: Int
) {
    val timerEarnings = minutesSpent * netEarningsPerMinute
    var healerGiftEarnings = _uiState.value.healerGiftEarnings
    var totalEarnings = timerEarnings + healerGiftEarnings
    // Gift earnings are read again inside the update lambda, so the total uses the state actually
    // being replaced; for example 5 minutes at 8 gives 40, plus 30 in gifts gives 70.
    _uiState.update {
        healerGiftEarnings = it.healerGiftEarnings
        totalEarnings = timerEarnings + healerGiftEarnings
        it.copy(healerTimerEarnings = timerEarnings, healerSessionEarnings = totalEarnings)
    }
    Log.d(
        "CallTest",
        " Healer minute $minutesSpent - timer: ₹$timerEarnings + gifts: ₹$healerGiftEarnings = ₹$totalEarnings"
    )
}
