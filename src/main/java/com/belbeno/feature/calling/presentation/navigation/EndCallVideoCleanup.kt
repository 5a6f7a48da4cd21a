/*
 * Handles the other side ending a video call in the same order as the audio path. A terminal
 * COMPLETED or CANCELLED state stops all WebRTC media and shows any end message. The viewer's role
 * then saves through endCall, and otherwise healer status is reset before popping back.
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
 * Helper: Handle cleanup when other party ends the call
 */
suspend fun endCallVideoCleanup(
    viewModel: CallViewModel,
    isViewerUser: MutableState<Boolean>,
    currentUserId: String,
    navController: NavHostController,
    uiState: State<CallUiState>,
) {
    if (uiState.value.callState == CallState.COMPLETED || uiState.value.callState == CallState.CANCELLED) {
        // An isEndingCall flag already set makes this return early, so media and screen stay as
        // they are.
        if (uiState.value.isEndingCall) return
        viewModel.endWebRTCCall() // ✅ Stop WebRTC media immediately (audio + video)
        Log.d("CallTest", " [ActiveVideo] WebRTC stopped - other party ended")
        uiState.value.endMessage?.let { message ->
            Toast.makeText(navController.context, message, Toast.LENGTH_LONG).show()
            Log.d("CallTest", " Showing toast: $message")
            // Holds for 1.5 seconds after the toast so it is visible before navigation; skipped
            // when there is no end message.
            delay(1500)
        }
        if (isViewerUser.value) {
            Log.d("CallTest", " [ActiveVideo] Healer ended call - USER saving data before navigating")
            // No navigation follows in this branch; a null healerId becomes an empty string and a
            // null endedBy defaults to currentUserId.
            viewModel.endCall(
                userId = currentUserId,
                healerId = uiState.value.healerId ?: "",
                endedBy = uiState.value.endedBy ?: currentUserId
            )
        } else {
            Log.d("CallTest", " [ActiveVideo] User ended call - HEALER resetting status and navigating")
            // A null healerId skips the reset, yet popBackStack still runs.
            uiState.value.healerId?.let { viewModel.resetHealerStatusOnCallEnd(it) }
            navController.popBackStack()
        }
    }
}
