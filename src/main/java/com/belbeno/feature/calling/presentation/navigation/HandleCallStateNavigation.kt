/*
 * Turns the current call state into navigation away from the ringing screen, stopping both
 * ringtone services first. For ACTIVE, audio and video calls launch CallActivity and pop this
 * screen, while chat navigates to the active_chat route. hasNavigatedToCall makes this happen
 * once. REJECTED, NO_ANSWER, CANCELLED and COMPLETED show any end message and return to the user's
 * home. Any other state does nothing.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState

internal suspend fun handleCallStateNavigation(
    context: Context,
    callType: ConnectionType,
    currentUserId: String,
    healerId: String,
    navController: NavHostController,
    uiState: State<CallUiState>,
    hasNavigatedToCall: MutableState<Boolean>
) {
    when {
        // Once the flag is true, an ACTIVE state matches no branch, so repeated calls cause no
        // further navigation.
        uiState.value.callState == CallState.ACTIVE && !hasNavigatedToCall.value -> {
            val callId = uiState.value.callId
            // A null callId leaves the flag false, so a later call can still navigate once the ID
            // arrives.
            if (callId != null) {
                hasNavigatedToCall.value = true

                // Both the incoming and the outgoing services are stopped, whichever one is
                // playing.
                com.belbeno.feature.calling.presentation.util.RingtonePlayer.stopIncomingRingtoneService(context)
                com.belbeno.feature.calling.presentation.util.RingtonePlayer.stopOutgoingCallService(context)

                when (callType) {
                    ConnectionType.AUDIO -> {
                        val intent = com.belbeno.feature.calling.presentation.pip.CallActivity.createIntent(
                            context = context,
                            callId = callId,
                            callType = callType.name,
                            userId = currentUserId,
                            healerId = healerId
                        )
                        context.startActivity(intent)
                        // Pops the ringing screen after the activity starts, so it isn't shown
                        // again when the call activity finishes.
                        navController.popBackStack()
                    }
                    ConnectionType.VIDEO -> {
                        val intent = com.belbeno.feature.calling.presentation.pip.CallActivity.createIntent(
                            context = context,
                            callId = callId,
                            callType = callType.name,
                            userId = currentUserId,
                            healerId = healerId
                        )
                        context.startActivity(intent)
                        navController.popBackStack()
                    }
                    ConnectionType.CHAT -> {
                        navController.navigate(
                            "active_chat/$callId/$currentUserId/$healerId"
                        ) {
                            // The pattern route with inclusive = true removes the ringing
                            // destination itself, so back from the chat skips it.
                            popUpTo("user_ringing/{callId}/{healerId}/{callType}") { inclusive = true }
                        }
                    }
                }
            }
        }

        // These four states end the call flow. Unlike ACTIVE, they have no once-only guard.
        uiState.value.callState == CallState.REJECTED ||
        uiState.value.callState == CallState.NO_ANSWER ||
        uiState.value.callState == CallState.CANCELLED ||
        uiState.value.callState == CallState.COMPLETED -> {
            com.belbeno.feature.calling.presentation.util.RingtonePlayer.stopIncomingRingtoneService(context)
            com.belbeno.feature.calling.presentation.util.RingtonePlayer.stopOutgoingCallService(context)

            val endMessage = uiState.value.endMessage
            endMessage?.let {
                // The message is shown only when the state carries one. A null endMessage skips
                // the toast but still pops.
                Toast.makeText(navController.context, it, Toast.LENGTH_LONG).show()
            }
            // Falls back to a single pop when the user's home isn't on the stack.
            if (!navController.popBackStack(navController.userHomeRoute(), false)) {
                navController.popBackStack()
            }
        }
    }
}
