/*
 * Turns each emitted elapsed count into a "MM:SS" string and writes it to elapsedTime in the UI
 * state.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ElapsedTimeCollector(private val viewModel: ChatViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._uiState.update {
            // For example, 125 becomes "02:05". Minutes are not capped, so 3600 becomes "60:00".
            it.copy(elapsedTime = String.format(Locale.ROOT, "%02d:%02d", value / 60, value % 60))
        }
    }
}
