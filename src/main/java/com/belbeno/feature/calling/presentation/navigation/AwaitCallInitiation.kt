/*
 * Starts a new call or resumes an existing one through the CallViewModel, and starts the ringing
 * timer only once a usable call ID is known. On resume, the given callId is used directly. For a
 * new call, it initiates the call and then polls uiState until a callId appears, an error is set,
 * or the attempt limit is reached.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import kotlinx.coroutines.delay

internal suspend fun awaitCallInitiation(
    isReturningToExistingCall: Boolean,
    callId: String,
    viewModel: CallViewModel,
    currentUserId: String,
    healerId: String,
    callType: ConnectionType
) {
    // On resume the callId is already known, so observing and the ringing timer start right away
    // with no waiting.
    if (isReturningToExistingCall) {
        Log.d("CallingNavigation", " Returning to existing call: $callId")
        viewModel.loadCallData(currentUserId, healerId, callType, callId)
        viewModel.observeCallStatusForUser(callId)
        viewModel.startRingingTimer(currentUserId, healerId)
    } else {
        var uiCallId: String? = null
        var hasStartedObserving = false
        var attempts = 0
        // Each failed attempt adds a 100 ms delay, so 150 attempts cap the wait at about 15
        // seconds.
        val maxAttempts = 150

        Log.d("CallingNavigation", " Initiating new call to healer: $healerId")
        viewModel.loadCallData(currentUserId, healerId, callType)
        viewModel.initiateCall(currentUserId, healerId, callType)

        // Poll every 100 ms until the call ID is assigned, an error appears, or attempts run out
        while (!hasStartedObserving && attempts < maxAttempts) {
            uiCallId = viewModel.uiState.value.callId
            val existingError = viewModel.uiState.value.error
            val isLoading = viewModel.uiState.value.isLoading

            if (existingError != null) {
                Log.w("CallingNavigation", " Call initiation failed, stopping wait loop")
                break
            }

            // The literal "pending" counts as not yet assigned, the same as null.
            if (uiCallId == null || uiCallId == "pending") {
                delay(100)
                attempts++
            } else {
                // Setting this flag ends the loop after the first real ID is observed.
                hasStartedObserving = true
                viewModel.observeCallStatusForUser(uiCallId)
            }
        }

        // A break on error leaves attempts below maxAttempts, so only a true timeout is logged
        // here.
        if (!hasStartedObserving && attempts >= maxAttempts) {
            Log.e("CallingNavigation", " Timeout waiting for callId - call initiation may have failed")
        }

        // After an error or a timeout, the ringing timer is never started.
        if (hasStartedObserving) {
            viewModel.startRingingTimer(currentUserId, healerId)
        }
    }
}
