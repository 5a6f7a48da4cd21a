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
            // Cancellation and any other failure both end observation here, and observe() returns
            // normally instead of rethrowing.
            if (e is CancellationException) {
                Log.d("CallTest", " Observer cancelled (navigated away)")
            } else {
                Log.e("CallTest", " Error observing call status: ${e.message}", e)
            }
        }
    }
}
