/*
 * Watches the status stream of one incoming call on the healer's side and turns terminal statuses
 * into UI state. Null updates are dropped. Cancelled, ended, disconnected, completed and no-answer
 * statuses each stop the ringtone service, dismiss the incoming-call notification and set a final
 * call state with an end message, while in-progress statuses are only logged. The returned Job
 * lets the caller stop the collection; otherwise it runs until the stream completes or the view
 * model scope is cancelled.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belbeno.feature.calling.domain.model.CallState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Observes call status for incoming calls (healer side)
 * Updates UI and stops ringtone when call is cancelled, missed or ended
 */
fun CallViewModel.observeCallStatusForHealerRequest(callId: String): Job {
    return viewModelScope.launch {
        try {
            Log.d("CallTest", " Healer observing call status for: $callId")

            // collect suspends for the whole life of the stream, so the coroutine stays alive
            // while updates keep arriving.
            signalingRepository.observeCallStatus(callId).filterNotNull().collect { update ->
                Log.d("CallTest", " Healer call status update: ${update.status} | EndedBy: ${update.endedBy}")

                // Statuses are compared exactly as sent, with no upper-casing, and a status not
                // listed below leaves the state unchanged.
                when (update.status) {
                    "CANCELLED" -> {
                        // User cancelled - stop ringtone and notification
                        Log.d("CallTest", " User cancelled the call")
                        stopRingtoneService()  // Stop incoming call ringtone
                        cancelIncomingCallNotification()  // Dismiss full-screen notification
                        _uiState.update {
                            it.copy(
                                callState = CallState.CANCELLED,
                                endMessage = "Caller cancelled"
                            )
                        }
                    }

                    "ENDED", "DISCONNECTED", "COMPLETED" -> {
                        // Call ended - stop everything
                        Log.d("CallTest", " Call ended: ${update.status}")
                        stopRingtoneService()  // Stop incoming call ringtone
                        cancelIncomingCallNotification()  // Dismiss full-screen notification
                        // endedBy is copied only in this branch, while cancelled and no-answer
                        // updates keep its previous value.
                        _uiState.update {
                            it.copy(
                                callState = CallState.COMPLETED,
                                endMessage = "Call ended",
                                endedBy = update.endedBy
                            )
                        }
                    }

                    "NO_ANSWER" -> {
                        // Timeout expired - healer didn't answer - stop everything
                        Log.d("CallTest", " Call timed out (no answer)")
                        stopRingtoneService()  // Stop incoming call ringtone
                        cancelIncomingCallNotification()  // Dismiss full-screen notification
                        _uiState.update {
                            it.copy(
                                callState = CallState.NO_ANSWER,
                                endMessage = "Call timed out"
                            )
                        }
                    }

                    "ACCEPTED", "CONNECTING", "ACTIVE" -> {
                        Log.d("CallTest", " Call status: ${update.status}")
                    }
                }
            }
        } catch (ex: Exception) {
            // Cancelling the returned Job throws CancellationException out of collect, and it is
            // caught here and logged instead of being reported as an error.
            if (ex is kotlinx.coroutines.CancellationException) {
                Log.d("CallTest", " Healer observer cancelled (navigated away)")
            } else {
                Log.e("CallTest", " Error observing call status for healer: ${ex.message}", ex)
            }
        }
    }
}
