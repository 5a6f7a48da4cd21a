/*
 * Reacts to a finished call: when the call is COMPLETED or CANCELLED and the chat session is
 * active and not already ending, it shows the call's end message as a long toast, waits 1.5
 * seconds, then ends the chat session locally as ended by the other party. It reads one snapshot
 * of both state holders, so it must be called again to see later changes.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.ChatUiState
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel
import kotlinx.coroutines.delay

internal suspend fun callEndToast(isViewerUser: Boolean, chatViewModel: ChatViewModel, callUiState: State<CallUiState>, chatUiState: State<ChatUiState>, navController: NavHostController) {
    val callState = callUiState.value.callState
    val isCallEnded = callState == CallState.COMPLETED || callState == CallState.CANCELLED

    // The isEndingSession check keeps a repeated run from ending the session again while it is
    // already ending.
    if (isCallEnded && !chatUiState.value.isEndingSession && chatUiState.value.isActive) {

        // Show toast message if available
        val message = callUiState.value.endMessage
        if (message != null) {
            Toast.makeText(
                navController.context,
                message,
                Toast.LENGTH_LONG
            ).show()
            Log.d("CallTest", " Showing toast: $message")

            // Suspends the caller so the toast appears before cleanup; with no message, cleanup
            // runs at once.
            delay(1500)
        }

        // Now clean up locally
        if (isViewerUser) {
            Log.d(
                "CallTest",
                " [ActiveChat] Healer ended call - USER cleaning up locally"
            )

            // Both branches make the same call; only the log text differs by role.
            chatViewModel.endChatSession(isOtherPartyEnded = true)
        } else {
            Log.d(
                "CallTest",
                " [ActiveChat] User ended call - HEALER cleaning up locally"
            )

            chatViewModel.endChatSession(isOtherPartyEnded= true)
        }
    }
}
