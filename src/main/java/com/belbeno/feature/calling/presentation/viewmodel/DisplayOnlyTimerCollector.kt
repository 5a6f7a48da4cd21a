/*
 * Turns each emitted count of seconds into an mm:ss elapsed time and timer earnings, and writes
 * both into the view model's shared UI state along with a session total that adds gift earnings.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class DisplayOnlyTimerCollector(
    private val netEarningsPerMinute: Int,
    private val viewModel: ChatViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var minutes = value / 60
        var secs = value % 60
        // A started minute is billed in full, so 125 seconds shows 02:05 and bills three minutes.
        val elapsed_mins = minutes + 1
        val displayEarnings = elapsed_mins * netEarningsPerMinute
        // Retries until compareAndSet succeeds, so a concurrent state change, such as new gift
        // earnings, is not overwritten.
        while (true) {
            val current = viewModel._uiState.value
            val totalEarnings = current.healerGiftEarnings + displayEarnings
            if (viewModel._uiState.compareAndSet(
                    current,
                    current.copy(
                        elapsedTime = "%02d:%02d".format(java.util.Locale.ROOT, minutes, secs),
                        healerSessionEarnings = totalEarnings,
                        healerTimerEarnings = displayEarnings
                    )
                )) break
        }
    }
}
