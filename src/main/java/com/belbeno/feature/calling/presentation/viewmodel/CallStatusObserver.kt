package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.filterNotNull

/**
 * Separate class for observing call status
 */
class CallStatusObserver(
    private val callId: String,
    private val viewModel: CallViewModel
) {
    suspend fun observe() {
        try {
            Log.d("CallTest", " Observing call status for: $callId")

            // The user id is read once, and every later status is compared against this snapshot.
            val currentUserId = viewModel._uiState.value.userId

            viewModel.signalingRepository.observeCallStatus(callId).filterNotNull()
                .collect(CallStatusCollector(viewModel, currentUserId))

        } catch (e: Exception) {
            // Cancellation is rethrown to the caller; any other failure ends observation here, and
            // observe() returns normally.
            if (e is CancellationException) {
                Log.d("CallTest", " Observer cancelled (navigated away)")
                throw e
            } else {
                Log.e("CallTest", " Error observing call status: ${e.message}", e)
            }
        }
    }
}
