/*
 * Drives the caller's ringing screen for one call: it reads callId, healerId and callType from the
 * navigation arguments, starts or reloads the call through awaitCallInitiation, and reacts to each
 * callState change via handleCallStateNavigation. The view model's uiState feeds the error dialog,
 * the back handling and the ringing UI. The system back handler and the screen's own back action
 * share one timestamp. A second press within 500 ms cancels the call, and a single press while
 * ringing hands the call to a background service and leaves the screen.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.components.CallErrorDialog
import com.belbeno.feature.calling.presentation.ringing.UserRingingScreen
import com.belbeno.feature.calling.presentation.util.RingtonePlayer
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.firebase.auth.FirebaseAuth

@Composable
internal fun AnimatedContentScope.CallingNavigationContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // A missing callId becomes the empty string, which isExistingCall treats as a new call.
    val callId = backStackEntry.arguments?.getString("callId") ?: ""
    val healerId = backStackEntry.arguments?.getString("healerId") ?: ""
    // Only a missing argument falls back to AUDIO; valueOf throws IllegalArgumentException when
    // the string is not an exact ConnectionType constant name.
    val callTypeStr = backStackEntry.arguments?.getString("callType") ?: "AUDIO"
    val callType = ConnectionType.valueOf(callTypeStr)

    val viewModel: CallViewModel = hiltViewModel()
    // The State holder is kept alongside the delegated value so handleCallStateNavigation can read
    // the current uiState when it runs, not a value captured when the effect started.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val context = LocalContext.current
    // With no signed-in user, userId is the empty string and is still passed to every view model
    // and service call below.
    val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
    val backPressureDebounceMs = 500L
    // Shared by BackHandler and onBack, so a system back followed by an on-screen back within 500
    // ms also counts as a double press. Starting at 0 means the first press is never a double tap,
    // since now minus 0 far exceeds 500.
    val lastBackPressTime = remember { mutableStateOf(0L) }

    DisposableEffect(Unit) {
        // Entering the ringing screen stops any outgoing call service still running in the background
        RingtonePlayer.stopOutgoingCallService(context)
        // Nothing to undo on dispose; in this screen the service is started again only from the
        // back handling below.
        onDispose { }
    }

    // An empty callId, "new" or "pending" means no call exists yet, so awaitCallInitiation
    // creates one.
    val isExistingCall = callId.isNotEmpty() && callId != "new" && callId != "pending"

    // A new call is created first and its id awaited; an existing one is only reloaded. Both then
    // observe the call status and run the 40 s ringing timer.
    LaunchedEffect(Unit) {
        awaitCallInitiation(
            isReturningToExistingCall = isExistingCall,
            callId = callId,
            viewModel = viewModel,
            currentUserId = userId,
            healerId = healerId,
            callType = callType
        )
    }

    // Set once the call screen has been opened, so a repeated ACTIVE cannot open it twice.
    val hasNavigatedToCall = remember { mutableStateOf(false) }

    // ACTIVE opens CallActivity (audio/video) or the chat route; an end state leaves the screen.
    LaunchedEffect(uiState.callState) {
        // Keyed on callState, so this effect is cancelled and relaunched on every state change.
        handleCallStateNavigation(
            context = context,
            callType = callType,
            currentUserId = userId,
            healerId = healerId,
            navController = navController,
            uiState = uiStateHolder,
            hasNavigatedToCall = hasNavigatedToCall
        )
    }

    val errorMessage = uiState.error
    if (!errorMessage.isNullOrEmpty()) {
        // The match is case-sensitive, so the force-end option appears only when the error text
        // contains the lowercase phrase "active call".
        val isActiveCallError = errorMessage.contains("active call")
        CallErrorDialog(
            message = errorMessage,
            onDismiss = {
                viewModel.clearError()
                navController.popBackStack()
            },
            showForceEndOption = isActiveCallError,
            onForceEndAction = if (isActiveCallError) {
                {
                    // The callback receives how many calls were ended. Both outcomes clear the
                    // error and leave the screen and differ only in the toast, so the user has to
                    // start the call again.
                    viewModel.forceEndActiveCalls(userId) { count ->
                        if (count > 0) {
                            Toast.makeText(navController.context, "Ended $count active call(s). Tap call button to try again.", Toast.LENGTH_SHORT).show()
                            viewModel.clearError()
                            navController.popBackStack()
                        } else {
                            Toast.makeText(navController.context, "No active calls found. Please try again.", Toast.LENGTH_SHORT).show()
                            viewModel.clearError()
                            navController.popBackStack()
                        }
                    }
                }
            } else null,
            isLoading = uiState.isEndingCall
        )
    }

    // Handle system back press with double-press guard
    BackHandler(enabled = !uiState.isEndingCall) {
        // Read once before any branch so every check uses the same id; a null id means no call has
        // been created yet.
        val activeCallId = uiState.callId
        val now = System.currentTimeMillis()
        // Example: presses at 10,000 ms and 10,300 ms differ by 300, under 500, so the second is a
        // double tap; presses at 10,000 and 10,600 differ by 600, so it is a single press. The
        // time is stored before branching, so every press starts a new window, even one that only
        // shows a toast.
        val isDoubleTap = (now - lastBackPressTime.value) < backPressureDebounceMs
        lastBackPressTime.value = now

        if (isDoubleTap) {
            Toast.makeText(context, "Call cancelled", Toast.LENGTH_SHORT).show()
            // The service is stopped even if it was never started. The view model cancels the call
            // only when an id exists; without one the screen is just popped.
            RingtonePlayer.stopOutgoingCallService(context)
            if (!activeCallId.isNullOrEmpty()) {
                viewModel.cancelCallAndNavigate(userId, healerId)
            }
            navController.popBackStack()
            return@BackHandler
        }

        // Both IDLE branches only warn; a second press within 500 ms takes the double-tap branch
        // above instead.
        if (uiState.callState == CallState.IDLE && activeCallId == null) {
            Toast.makeText(context, "Please wait, connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
            return@BackHandler
        }

        if (uiState.callState == CallState.IDLE && activeCallId != null) {
            Toast.makeText(context, "Connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
            return@BackHandler
        }

        // A single press while ringing keeps the call alive. The view model is marked as
        // minimizing, the outgoing-call service is started with the same ids and name, and then
        // the screen is popped.
        if (uiState.callState == CallState.RINGING && activeCallId != null) {
            viewModel.setMinimizingToBackground()
            RingtonePlayer.startOutgoingCallService(
                context = context,
                healerName = uiState.healerName,
                callId = activeCallId,
                userId = userId,
                healerId = healerId,
                callType = callType.name
            )
            navController.popBackStack()
            return@BackHandler
        }

        // Any other combination, such as RINGING with a null id, only asks for a second press.
        Toast.makeText(context, "Press again to cancel call", Toast.LENGTH_SHORT).show()
    }

    // onBack repeats the BackHandler logic branch for branch with the same shared timestamp, so a
    // change to one must be copied to the other. onEndCall cancels at once, with no double-press
    // guard and no popBackStack of its own.
    UserRingingScreen(
        healerName = uiState.healerName,
        profileImageUrl = uiState.healerPhoto,
        callType = callType,
        elapsedTime = uiState.elapsedTime,
        walletBalance = uiState.userBalance,
        onEndCall = {
            viewModel.cancelCallAndNavigate(userId, healerId)
        },
        onBack = {
            // Guard against rapid/double back presses
            val activeCallId = uiState.callId
            val nowBack = System.currentTimeMillis()
            val isDoubleBack = (nowBack - lastBackPressTime.value) < backPressureDebounceMs
            lastBackPressTime.value = nowBack

            if (isDoubleBack) {
                Toast.makeText(context, "Call cancelled", Toast.LENGTH_SHORT).show()
                RingtonePlayer.stopOutgoingCallService(context)
                if (!activeCallId.isNullOrEmpty()) {
                    viewModel.cancelCallAndNavigate(userId, healerId)
                }
                navController.popBackStack()
                return@UserRingingScreen
            }

            if (uiState.callState == CallState.IDLE && activeCallId == null) {
                Toast.makeText(context, "Please wait, connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
                return@UserRingingScreen
            }

            if (uiState.callState == CallState.IDLE && activeCallId != null) {
                Toast.makeText(context, "Connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
                return@UserRingingScreen
            }

            if (uiState.callState == CallState.RINGING && activeCallId != null) {
                viewModel.setMinimizingToBackground()
                RingtonePlayer.startOutgoingCallService(
                    context = context,
                    healerName = uiState.healerName,
                    callId = activeCallId,
                    userId = userId,
                    healerId = healerId,
                    callType = callType.name
                )
                navController.popBackStack()
                return@UserRingingScreen
            }

            Toast.makeText(context, "Press again to cancel call", Toast.LENGTH_SHORT).show()
        }
    )
}
