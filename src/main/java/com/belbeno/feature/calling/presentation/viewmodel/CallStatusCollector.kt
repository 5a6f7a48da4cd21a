/*
 * Turns each call status string from the signaling flow into CallViewModel UI state. ENDED,
 * DISCONNECTED, COMPLETED, CANCELLED and NO_ANSWER stop the ringtone and call timer, then write a
 * final callState with an endMessage. REJECTED stops only the ringtone. ACCEPTED, CONNECTING and
 * ACTIVE move the call to ACTIVE once and request navigation to the active screen. The end message
 * depends on whether endedBy matches the currentUserId given at construction and the healerId held
 * in the view model's state.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.domain.repository.CallStatusUpdate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * FlowCollector that processes call status updates
 */
class CallStatusCollector(
    private val viewModel: CallViewModel,
    private val currentUserId: String?
) : FlowCollector<CallStatusUpdate> {

    override suspend fun emit(value: CallStatusUpdate) {
        Log.d("CallTest", " Call status update: ${value.status} | EndedBy: ${value.endedBy}")

        // Statuses match as exact, case-sensitive strings, and any other value falls through with
        // no effect.
        when (value.status) {
            "ENDED", "DISCONNECTED", "COMPLETED" -> {
                Log.d("CallTest", " Call ended | Status: ${value.status} | EndedBy: ${value.endedBy}")

                // Do all cleanup immediately
                viewModel.stopRingtoneService()
                // With no callTimer the stop is skipped, yet isTimerRunning is still cleared.
                viewModel.callTimer?.stop()
                viewModel.isTimerRunning = false

                // Determine appropriate message based on who ended the call
                var endMessage: String? = null
                // Only a call ended by someone else gets a message: with currentUserId u1, endedBy
                // u1 leaves endMessage null while endedBy h7 builds one. Null on both sides counts
                // as equal.
                if (value.endedBy != currentUserId) {
                    val healerName = viewModel._uiState.value.healerName
                    val userName = viewModel._uiState.value.userName

                    // Special handling for DISCONNECTED status
                    endMessage = if (value.status == "DISCONNECTED") {
                        // These are substring checks on endedBy, tried in order, so an id
                        // containing both USER and HEALER reads as the user. A null endedBy gives
                        // the generic text.
                        when {
                            value.endedBy?.contains("USER") == true -> "User disconnected"
                            value.endedBy?.contains("HEALER") == true -> "Healer disconnected"
                            else -> "Call disconnected"
                        }
                    } else {
                        // Anyone not equal to healerId, including a null endedBy, is attributed to
                        // userName.
                        if (value.endedBy == viewModel._uiState.value.healerId) {
                            "$healerName ended the call"
                        } else {
                            "$userName ended the call"
                        }
                    }
                }

                // When the current user ended the call endMessage stays null, which clears any
                // earlier endMessage.
                viewModel._uiState.update {
                    it.copy(
                        callState = CallState.COMPLETED,
                        endedBy = value.endedBy,
                        endMessage = endMessage
                    )
                }
            }

            "CANCELLED" -> {
                Log.d("CallTest", " Call cancelled | EndedBy: ${value.endedBy}")

                viewModel.stopRingtoneService()
                viewModel.callTimer?.stop()
                viewModel.isTimerRunning = false

                var errorMessage: String? = null
                // Same attribution as the ended branch but without a DISCONNECTED case, and the
                // current user's own cancel leaves endMessage null.
                if (value.endedBy != currentUserId) {
                    val healerName = viewModel._uiState.value.healerName
                    val userName = viewModel._uiState.value.userName

                    errorMessage = if (value.endedBy == viewModel._uiState.value.healerId) {
                        "$healerName cancelled the call"
                    } else {
                        "$userName cancelled the call"
                    }
                }

                viewModel._uiState.update {
                    it.copy(
                        callState = CallState.CANCELLED,
                        endedBy = value.endedBy,
                        endMessage = errorMessage
                    )
                }
            }

            "REJECTED" -> {
                // Rejection leaves the timer and endedBy untouched and shows a fixed message
                // whatever endedBy holds.
                Log.d("CallTest", "Healer rejected the call")

                viewModel.stopRingtoneService()

                // Update UI immediately
                viewModel._uiState.update {
                    it.copy(
                        callState = CallState.REJECTED,
                        endMessage = "Healer declined the call"
                    )
                }
            }

            "ACCEPTED", "CONNECTING" -> {
                val currentState = viewModel._uiState.value.callState
                // The state is read before the update and checked, so repeated accepting or active
                // statuses after the first leave wasRinging and isNavigatingToActiveScreen as they
                // were.
                if (currentState != CallState.ACTIVE) {
                    Log.d("CallTest", " Healer accepted the call! (from state: $currentState)")
                    viewModel.stopRingtoneService()

                    viewModel._uiState.update {
                        // wasRinging is true only for a move from RINGING to ACTIVE, and false
                        // from any other prior state.
                        it.copy(
                            callState = CallState.ACTIVE,
                            wasRinging = currentState == CallState.RINGING,
                            isNavigatingToActiveScreen = true
                        )
                    }
                }
            }

            "ACTIVE" -> {
                // Same transition as ACCEPTED and CONNECTING, and only the log text differs.
                val currentState = viewModel._uiState.value.callState
                if (currentState != CallState.ACTIVE) {
                    Log.d("CallTest", " Call is now active! (from state: $currentState)")

                    viewModel.stopRingtoneService()

                    viewModel._uiState.update {
                        it.copy(
                            callState = CallState.ACTIVE,
                            wasRinging = currentState == CallState.RINGING,
                            isNavigatingToActiveScreen = true
                        )
                    }
                }
            }

            "NO_ANSWER" -> {
                Log.d("CallTest", "⏰ Call timed out - no answer")

                viewModel.stopRingtoneService()
                viewModel.callTimer?.stop()
                viewModel.isTimerRunning = false

                // The message always names userName, regardless of endedBy.
                val userName = viewModel._uiState.value.userName

                viewModel._uiState.update {
                    it.copy(
                        callState = CallState.NO_ANSWER,
                        endedBy = value.endedBy,
                        endMessage = "$userName didn't answer"
                    )
                }
            }
        }
    }
}
