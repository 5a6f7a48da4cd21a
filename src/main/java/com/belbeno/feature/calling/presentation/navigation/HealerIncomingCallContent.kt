package com.belbeno.feature.calling.presentation.navigation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.incoming.HealerIncomingCallScreen
import com.belbeno.feature.calling.presentation.pip.CallActivity
import com.belbeno.feature.calling.presentation.util.RingtonePlayer
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.firebase.auth.FirebaseAuth

/**
 * Navigation content for the Healer Incoming Call screen.
 * 
 * A Composable that handles navigation and state management for incoming calls:
 * - Listens for the incoming call and reacts to its state
 * - Manages back press interception (double-press to reject)
 * - Navigates to Dashboard/ActiveCall when the call state changes
 * - Passes data to HealerIncomingCallScreen
 */
class HealerIncomingCallContent(
    private val navController: NavHostController
) {
    
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Missing route arguments become empty strings. These are passed as-is into the chat
        // route, the CallActivity intent and the view model calls.
        val callId = entry.arguments?.getString("callId") ?: ""
        val userId = entry.arguments?.getString("userId") ?: ""
        val callTypeName = entry.arguments?.getString("callType") ?: "AUDIO"
        // Throws IllegalArgumentException if the "callType" argument is not exactly a
        // ConnectionType constant name. Only a missing argument falls back to AUDIO.
        val callType = ConnectionType.valueOf(callTypeName)
        
        // The view model is scoped to this back-stack entry, so its state is dropped once the
        // incoming screen is popped.
        val callViewModel: CallViewModel = hiltViewModel()
        val uiState by callViewModel.uiState.collectAsStateWithLifecycle()
        
        // Get current healer ID
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        // With no signed-in user this is an empty string. It is still used as the listener's
        // healer ID and in accept/reject calls.
        val currentHealerId = currentUser?.uid ?: ""
        
        val context = LocalContext.current

        // Timestamp of the last back press, for double-press detection
        var lastBackPressTime by remember { mutableStateOf(0L) }
        
        // Track if call has been handled to prevent multiple responses
        var hasHandledCall by remember { mutableStateOf(false) }
        
        // Loads the call once; a call already in an end state leaves for the dashboard at once,
        // otherwise the healer-side status observation drives the effect below.
        val hasLoadedCallData = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            loadHealerCallData(
                callId = callId,
                navController = navController,
                viewModel = callViewModel,
                userId = userId,
                healerId = currentHealerId,
                callType = callType,
                hasLoadedCallData = hasLoadedCallData
            )
        }
        
        // Navigate to appropriate screen when call becomes ACTIVE
        var hasNavigatedToCall by remember { mutableStateOf(false) }
        // Re-runs whenever uiState.callState changes. hasNavigatedToCall keeps a repeat of ACTIVE
        // from launching the call screen twice within this composition.
        LaunchedEffect(uiState.callState) {
            when (uiState.callState) {
                com.belbeno.feature.calling.domain.model.CallState.ACTIVE -> {
                    if (!hasNavigatedToCall) {
                        hasNavigatedToCall = true
                        // Stop ringtone
                        RingtonePlayer.stopIncomingRingtoneService(context)
                        
                        // Navigate based on call type
                        when (callType) {
                            ConnectionType.AUDIO, ConnectionType.VIDEO -> {
                                // Launch WebRTC call activity - Pass userId for call document creation
                                val intent = com.belbeno.feature.calling.presentation.pip.CallActivity.createIntent(
                                    context,
                                    callId = callId,
                                    callType = callType.name,
                                    userId = userId, // Pass userId for WebRTC call document
                                    healerId = currentHealerId
                                )
                                context.startActivity(intent)
                                navController.popBackStack()
                            }
                            ConnectionType.CHAT -> {
                                // Navigate to chat with callId and userId
                                navController.navigate("active_chat/$callId/$userId/$currentHealerId") {
                                    popUpTo("healer_incoming/{callId}/{userId}/{callType}") {
                                        inclusive = true
                                    }
                                }
                            }
                        }
                    }
                }
                // These terminal branches have no handled flag. They run every time the key
                // changes to one of these states.
                com.belbeno.feature.calling.domain.model.CallState.CANCELLED,
                com.belbeno.feature.calling.domain.model.CallState.COMPLETED,
                com.belbeno.feature.calling.domain.model.CallState.NO_ANSWER -> {
                    // Call ended - stop ringtone and navigate
                    RingtonePlayer.stopIncomingRingtoneService(context)
                    // Show toast if there's an end message
                    val endMessage = uiState.endMessage
                    // A toast is shown only when the view model supplied an end message. Otherwise
                    // the exit is silent.
                    if (endMessage != null) {
                        Toast.makeText(navController.context, endMessage, Toast.LENGTH_LONG).show()
                    }
                    // Navigate to dashboard, clearing incoming call screen from back stack
                    val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                    if (!popped) {
                        navController.popBackStack()
                    }
                }
                // REJECTED is where a back double-press or the reject button ends up. Neither of
                // those navigates itself.
                com.belbeno.feature.calling.domain.model.CallState.REJECTED -> {
                    // Call was rejected - stop ringtone and navigate
                    RingtonePlayer.stopIncomingRingtoneService(context)
                    // Navigate to dashboard, clearing incoming call screen from back stack
                    val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                    if (!popped) {
                        navController.popBackStack()
                    }
                }
                else -> {}
            }
        }
        
        // Intercept back only while the call is still undecided
        val shouldEnableBackHandler = uiState.callState != CallState.REJECTED &&
            uiState.callState != CallState.ACTIVE &&
            uiState.callState != CallState.COMPLETED
        
        // Disabled in REJECTED, ACTIVE and COMPLETED so system back behaves normally there. In
        // every other state back is captured.
        BackHandler(enabled = shouldEnableBackHandler) {
            val currentTime = System.currentTimeMillis()
            val doublePressTimeout = 500L // 500ms for double press detection
            // Example: presses at t=10,000 and t=10,400 ms give 400 < 500, so the call is
            // rejected. At t=10,000 and t=10,600 the gap is 600, so the second press only shows
            // the hint again. The very first press is never a double, because lastBackPressTime
            // starts at 0.
            val isDoublePress = currentTime - lastBackPressTime < doublePressTimeout
            // Updated on every press, including the one that rejects. A further press within 500
            // ms would call rejectCall again.
            lastBackPressTime = currentTime
            
            if (isDoublePress) {
                // Double press detected - reject the call
                Toast.makeText(context, "Call rejected", Toast.LENGTH_SHORT).show()
                // The ringtone is stopped right away. Navigation waits for the REJECTED state.
                RingtonePlayer.stopIncomingRingtoneService(context)
                callViewModel.rejectCall(callId, currentHealerId)
            } else {
                // First press - just show a toast
                Toast.makeText(context, "Press again to reject call", Toast.LENGTH_SHORT).show()
            }
        }
        
        // Whether the call state has been resolved
        val isCallStateKnown = uiState.callState in listOf(
            com.belbeno.feature.calling.domain.model.CallState.REJECTED,
            com.belbeno.feature.calling.domain.model.CallState.CANCELLED,
            com.belbeno.feature.calling.domain.model.CallState.COMPLETED,
            com.belbeno.feature.calling.domain.model.CallState.NO_ANSWER,
            com.belbeno.feature.calling.domain.model.CallState.ACTIVE,
            com.belbeno.feature.calling.domain.model.CallState.CONNECTING
        )
        
        // isCallStateKnown also counts CONNECTING, which is not a terminal state.
        HealerIncomingCallScreen(
            userName = uiState.userName,
            profileImageUrl = uiState.userPhoto,
            callType = callType,
            durationSeconds = 0,
            callId = callId,
            healerId = currentHealerId,
            userId = userId,
            onAccept = {
                callViewModel.acceptCall(callId, currentHealerId)
            },
            onReject = {
                callViewModel.rejectCall(callId, currentHealerId)
                // Navigation is handled by the call state effect
            },
            isCallEnded = isCallStateKnown
        )
    }
}
