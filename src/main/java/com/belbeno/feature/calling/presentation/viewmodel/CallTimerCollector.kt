/*
 * Turns each elapsed-seconds value from a timer flow into call earnings, a session total that adds
 * gift earnings already in UI state, and an mm:ss label, all written to the view model's state.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CallTimerCollector(
    private val isViewerUser: Boolean,
    private val netEarningsPerMinute: Int,
    private val viewModel: CallViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For example, 125 seconds gives 2 minutes and 5 seconds and the label "02:05", and a
        // non-viewer earns 3 times the per-minute rate.
        val minutes = value / 60
        val seconds = value % 60
        // Every started minute is billed; viewers earn nothing from the call itself
        val callEarnings = if (!isViewerUser) (minutes + 1) * netEarningsPerMinute else 0
        val totalEarnings = viewModel._uiState.value.healerGiftEarnings + callEarnings
        viewModel._uiState.update {
            it.copy(
                healerSessionEarnings = totalEarnings,
                healerTimerEarnings = callEarnings,
                elapsedTime = String.format(Locale.ROOT, "%02d:%02d", minutes, seconds),
            )
        }
    }
}
