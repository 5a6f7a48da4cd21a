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
class CallingNavigationContent(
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
        
        // Listen for call and handle MISSED/CANCELLED automatically
        LaunchedEffect(Unit) {
            // Started once, keyed on Unit. The listener can report the call many times, so each
            // branch below sets hasHandledCall first and later reports are ignored.
            callViewModel.listenForIncomingCalls(
                healerId = currentHealerId,
                onCallFound = { call ->
                    if (call != null && !hasHandledCall) {
                        when (call.callState) {
                            // DECLINED and CANCELED from the listener, and a missing call
                            // document, all end the same way: stop the ringtone and leave for the
                            // dashboard.
                            com.belbeno.feature.calling.domain.model.CallState.DECLINED,
                            com.belbeno.feature.calling.domain.model.CallState.CANCELED -> {
                                // Call was missed or canceled - stop everything and navigate
                                hasHandledCall = true
                                RingtonePlayer.stopIncomingRingtoneService(navController.context)
                                // Navigate to dashboard, clearing incoming call screen from back stack
                                val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                                // popBackStack returns false when "healer_dashboard" is not on the
                                // stack. In that case only this screen is popped, so the user is
                                // never left on the incoming screen.
                                if (!popped) {
                                    navController.popBackStack()
                                }
                            }
                            // Reacts to the listener's IN_PROGRESS directly instead of waiting for
                            // uiState to reach ACTIVE.
                            com.belbeno.feature.calling.domain.model.CallState.IN_PROGRESS -> {
                                // Call was accepted - navigate immediately before UI state updates
                                hasHandledCall = true
                                RingtonePlayer.stopIncomingRingtoneService(navController.context)
                                
                                when (callType) {
                                    ConnectionType.AUDIO, ConnectionType.VIDEO -> {
                                        // Launch WebRTC call activity
                                        val intent = CallActivity.createIntent(
                                            navController.context,
                                            callId = callId,
                                            callType = callType.name,
                                            userId = userId,
                                            healerId = currentHealerId
                                        )
                                        navController.context.startActivity(intent)
                                        // The activity is started before the pop. Returning from
                                        // the call then shows whatever was below this screen
                                        // rather than the stale incoming UI.
                                        navController.popBackStack()
                                    }
                                    ConnectionType.CHAT -> {
                                        // Navigate to chat with callId and userId
                                        navController.navigate("active_chat/$callId/$userId/$currentHealerId") {
                                            // popUpTo matches the destination's route template,
                                            // not the filled-in IDs. With inclusive set, back from
                                            // chat skips the incoming screen.
                                            popUpTo("healer_incoming/{callId}/{userId}/{callType}") {
                                                inclusive = true
                                            }
                                        }
                                    }
                                }
                            }
                            com.belbeno.feature.calling.domain.model.CallState.COMPLETED -> {
                                // Call ended - stop everything and navigate
                                hasHandledCall = true
                                RingtonePlayer.stopIncomingRingtoneService(navController.context)
                                // Navigate to dashboard, clearing incoming call screen from back stack
                                val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                                if (!popped) {
                                    navController.popBackStack()
                                }
                            }
                            else -> {
                                // Call is still pending/ringing - continue showing
                            }
                        }
                    } else if (call == null && !hasHandledCall) {
                        // Call doc missing during ringing. Stop UI and navigate.
                        hasHandledCall = true
                        RingtonePlayer.stopIncomingRingtoneService(navController.context)
                        val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                        if (!popped) {
                            navController.popBackStack()
                        }
                    }
                },
                onError = { error ->
                    // Handle errors (e.g., call canceled)
                    if (!hasHandledCall) {
                        hasHandledCall = true
                        RingtonePlayer.stopIncomingRingtoneService(navController.context)
                        val popped = navController.popBackStack("healer_dashboard", inclusive = false)
                        if (!popped) {
                            navController.popBackStack()
                        }
                    }
                }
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
            healerName = uiState.userName,
            profileImageUrl = uiState.userPhoto,
            callType = callType,
            tokensPerMinute = uiState.tokensPerMinute,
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
            isCallStateKnown = isCallStateKnown
        )
    }
}
