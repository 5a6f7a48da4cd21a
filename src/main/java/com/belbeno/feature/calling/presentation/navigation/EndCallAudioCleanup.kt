/*
 * Handles the other side ending an audio call. When the observed state is COMPLETED or CANCELLED,
 * it stops WebRTC and shows any end message. The viewer then saves the call through endCall, while
 * the other role resets healer status and pops back.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import kotlinx.coroutines.delay

/**
 * Helper: Handle cleanup when other party ends the audio call
 */
suspend fun endCallAudioCleanup(
    viewModel: CallViewModel,
    isViewerUser: MutableState<Boolean>,
    currentUserId: String,
    navController: NavHostController,
    uiState: State<CallUiState>,
) {
    if (uiState.value.callState == CallState.COMPLETED || uiState.value.callState == CallState.CANCELLED) {
        // Returns before touching media or navigation whenever isEndingCall is already true.
        if (uiState.value.isEndingCall) return
        viewModel.endWebRTCCall() // ✅ Stop WebRTC audio immediately
        Log.d("CallTest", " [ActiveAudio] WebRTC stopped - other party ended")
        uiState.value.endMessage?.let { message ->
            Toast.makeText(navController.context, message, Toast.LENGTH_LONG).show()
            Log.d("CallTest", " Showing toast: $message")
            // Pauses 1.5 seconds so the long toast can be read before the screen changes; there is
            // no pause when endMessage is null.
            delay(1500)
        }
        if (isViewerUser.value) {
            Log.d("CallTest", " [ActiveAudio] Healer ended call - USER saving data before navigating")
            // This branch does not navigate; a missing healerId is passed as an empty string, and
            // a missing endedBy is credited to currentUserId.
            viewModel.endCall(
                userId = currentUserId,
                healerId = uiState.value.healerId ?: "",
                endedBy = uiState.value.endedBy ?: currentUserId
            )
        } else {
            Log.d("CallTest", " [ActiveAudio] User ended call - HEALER resetting status and navigating")
            // The status reset is skipped when healerId is null, but the back stack is still
            // popped.
            uiState.value.healerId?.let { viewModel.resetHealerStatusOnCallEnd(it) }
            navController.popBackStack()
        }
    }
}
