/*
 * Filters each emitted list of call signals down to the calls that are still ringing, publishes
 * them as the view model's call queue, and decides which call, if any, the incoming-call display
 * shows. Each signal's status comes from the call repository. A signal that is no longer ringing
 * is added to the view model's callsBeingRemoved set and removed in a coroutine on the given
 * scope, and later emissions skip it until that removal ends. After the queue is replaced, a shown
 * call that has left the queue is cleared. A new call is picked unless the healer is ON_CALL or
 * every queued call is in navigatedCallIds.
 */
package com.belbeno.feature.healer.dashboard.presentation

import android.util.Log
import com.belbeno.core.domain.model.User
import com.belbeno.feature.calling.domain.repository.CallSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Process incoming calls - validate each call's status before adding to queue
 */
internal class IncomingCallsCollector<T>(
    private val viewModel: HealerDashboardViewModel,
    private val scope: CoroutineScope,
    private val user: User
) : FlowCollector<List<CallSignal>> {
    /**
     * Each emission replaces the whole queue, so a signal missing from a later list drops out of
     * the queue.
     */
    override suspend fun emit(signals: List<CallSignal>) {
        if (signals.isNotEmpty()) {
            Log.d("CallTest", " Received ${signals.size} incoming call(s)")
        }

        // Holds the RINGING calls, plus calls whose status check failed with an offline message,
        // in the order the signals arrived.
        val validCalls = mutableListOf<IncomingCall>()

        for (signal in signals) {
            // Skip if call is being removed
            if (viewModel.callsBeingRemoved.contains(signal.callId)) {
                Log.d("CallTest", " Skipping call ${signal.callId} (removal in progress)")
                continue
            }

            // Exceptions are caught per signal, so one failed lookup does not stop the other
            // signals from being checked.
            try {
                val statusResult = viewModel.callRepository.getCallStatus(signal.callId)
                // A failed status lookup counts as a missing call
                val status = statusResult.getOrNull() ?: "NOT_FOUND"

                when (status) {
                    "RINGING" -> {
                        validCalls.add(
                            IncomingCall(
                                callId = signal.callId,
                                userId = signal.userId,
                                userName = signal.userName ?: "Unknown User",
                                userPhoto = signal.userPhoto,
                                callType = signal.callType,
                                timestamp = signal.timestamp
                            )
                        )
                        Log.d("CallTest", " Valid call: ${signal.callId}")
                    }
                    else -> {
                        // The call is marked before the launch, so an emission that arrives while
                        // removal is pending skips it instead of starting a second removal; the
                        // finally block unmarks it even if the removal throws.
                        viewModel.callsBeingRemoved.add(signal.callId)
                        Log.d("CallTest", " Removing old call signal ${signal.callId} (status: $status)")
                        scope.launch {
                            try {
                                viewModel.signalingRepository.removeCallSignal(user.id, signal.callId)
                            } finally {
                                viewModel.callsBeingRemoved.remove(signal.callId)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception whose message contains "offline" keeps the call in the queue
                // without a known status, while any other exception drops only this call from this
                // emission.
                if (e.message?.contains("offline") == true) {
                    Log.w("CallTest", "Firestore offline - assuming call ${signal.callId} is VALID")
                    validCalls.add(
                        IncomingCall(
                            callId = signal.callId,
                            userId = signal.userId,
                            userName = signal.userName ?: "Unknown User",
                            userPhoto = signal.userPhoto,
                            callType = signal.callType,
                            timestamp = signal.timestamp
                        )
                    )
                } else {
                    Log.e("CallTest", "Error checking call ${signal.callId}: ${e.message}")
                }
            }
        }

        viewModel._callQueue.value = validCalls

        // A shown call that is no longer in the queue is dropped so the next one can be shown.
        val shownCall = viewModel._incomingCall.value
        if (shownCall != null && validCalls.none { it.callId == shownCall.callId }) {
            viewModel._incomingCall.value = null
        }

        // If a call is already shown and is still valid, neither branch runs and that shown
        // call stays as it is.
        val hasNewValidCall = validCalls.isNotEmpty() && viewModel._incomingCall.value == null && viewModel._currentStatus.value != "ON_CALL"

        // For example, with queue [A, B], nothing shown, a status other than ON_CALL and A in
        // navigatedCallIds, B is shown; if both are in navigatedCallIds, nothing is shown.
        if (hasNewValidCall) {
            //  CHECK: Only show if not already navigated to
            val nextCall = validCalls.firstOrNull { it.callId !in viewModel.navigatedCallIds }

            if (nextCall != null) {
                viewModel._incomingCall.value = nextCall
                Log.d(
                    "CallTest",
                    " NEW INCOMING CALL from ${nextCall.userName} | Type: ${nextCall.callType}"
                )
            } else {
                Log.d("CallTest", " All ${validCalls.size} calls already navigated to, skipping")
            }
        } else if (validCalls.isEmpty() || viewModel._currentStatus.value == "ON_CALL") {
            val wasShowingCall = viewModel._incomingCall.value != null
            viewModel._incomingCall.value = null
            if (wasShowingCall && viewModel._currentStatus.value == "ON_CALL") {
                Log.d("CallTest", " Cleared incoming call display because healer is now ON_CALL")
            }
            // CLEAR navigated calls tracking when no calls at all
            if (validCalls.isEmpty()) {
                // Because this set is cleared, a later signal with a call id that was navigated to
                // before can be shown again.
                viewModel.navigatedCallIds.clear()
                Log.d("CallTest", " No pending calls - cleared navigated tracking")
            }
        }
    }
}
