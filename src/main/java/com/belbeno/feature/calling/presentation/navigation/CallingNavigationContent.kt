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
    val callId = backStackEntry.arguments?.getString("callId") ?: ""
    val healerId = backStackEntry.arguments?.getString("healerId") ?: ""
    val callTypeStr = backStackEntry.arguments?.getString("callType") ?: "AUDIO"
    // valueOf throws IllegalArgumentException when callType is not an exact ConnectionType
    // constant name; "AUDIO" is used only when the argument is absent.
    val callType = ConnectionType.valueOf(callTypeStr)

    val viewModel: CallViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
    val backPressureDebounceMs = 500L
    val lastBackPressTime = remember { mutableStateOf(0L) }

    // Runs once when this screen enters composition, so an outgoing call service left from a
    // minimized ring is stopped on return.
    DisposableEffect(Unit) {
        // Entering the ringing screen stops any outgoing call service still running in the background
        RingtonePlayer.stopOutgoingCallService(context)
        onDispose { }
    }

    // An empty callId, "new" or "pending" means no call exists yet, so the else branch creates
    // one.
    val isExistingCall = callId.isNotEmpty() && callId != "new" && callId != "pending"

    LaunchedEffect(Unit) {
        if (isExistingCall) {
            // An existing call is only reloaded; initiateCall is skipped so no second call is
            // started.
            viewModel.setMinimizingToBackground()
            viewModel.loadCallData(userId, healerId, callType, callId)
        } else {
            // hashCode().rem(10) keeps the hash's sign, so this ranges from -25 to 65 in steps of
            // 5; a hash of 1234 gives 4*5+20 = 40, and -7 gives -35+20 = -15.
            val chargePerMin = healerId.hashCode().rem(10).times(5).plus(20)
            viewModel.loadCallData(userId, healerId, callType, callId, chargePerMin)
            viewModel.initiateCall()
        }
    }

    // Remembered so PostCallOverview is opened once per composition even if callState leaves
    // CALL_COMPLETED and returns; the CONNECTED branch has no such guard.
    val hasHandledCallComplete = remember { mutableStateOf(false) }

    LaunchedEffect(uiState.callState) {
        if (uiState.callState == CallState.CONNECTED) {
            RingtonePlayer.stopRingtoneForConnectedCall(context)
            CallService.startCall(context, callType == ConnectionType.VIDEO)
            navController.navigate(
                AppDestination.OngoingCall.createRoute(healerId, callType)
            ) {
                // The route is rebuilt from the same arguments so it matches this entry; inclusive
                // drops the ringing screen, so back from the next screen does not return here.
                popUpTo(AppDestination.Ringing.createRoute(callId, healerId, callType)) {
                    inclusive = true
                }
            }
        } else if (uiState.callState == CallState.CALL_COMPLETED && !hasHandledCallComplete.value) {
            hasHandledCallComplete.value = true
            RingtonePlayer.stopRingtoneForConnectedCall(context)
            navController.navigate(
                AppDestination.PostCallOverview.createRoute(callId, healerId, callType)
            ) {
                popUpTo(AppDestination.Ringing.createRoute(callId, healerId, callType)) {
                    inclusive = true
                }
            }
        }
    }

    val errorMessage = uiState.error
    if (!errorMessage.isNullOrEmpty()) {
        // The force-end option depends on the error text containing "active call".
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
                    // Both outcomes clear the error and leave the screen; only the toast differs.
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
        val activeCallId = uiState.callId
        val now = System.currentTimeMillis()
        // lastBackPressTime starts at 0 and is shared with onBackPress, so the first press never
        // counts and system and on-screen backs share one window: presses at 1000 ms and 1400 ms
        // give 400 < 500, a cancel.
        val isDoubleTap = (now - lastBackPressTime.value) < backPressureDebounceMs
        lastBackPressTime.value = now

        if (isDoubleTap) {
            Toast.makeText(context, "Call cancelled", Toast.LENGTH_SHORT).show()
            RingtonePlayer.stopOutgoingCallService(context)
            // Without a callId nothing exists to cancel, so the screen just closes.
            if (!activeCallId.isNullOrEmpty()) {
                viewModel.cancelCallAndNavigate(userId, healerId)
            }
            navController.popBackStack()
            return@BackHandler
        }

        // A single press never cancels while IDLE; it only warns and arms the double-press window.
        if (uiState.callState == CallState.IDLE && activeCallId == null) {
            Toast.makeText(context, "Please wait, connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
            return@BackHandler
        }

        if (uiState.callState == CallState.IDLE && activeCallId != null) {
            Toast.makeText(context, "Connecting... (press again to cancel)", Toast.LENGTH_SHORT).show()
            return@BackHandler
        }

        // A single press while ringing minimizes: the outgoing call service keeps the call in the
        // background instead of cancelling it.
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

        // Any other state only warns; cancelling needs a second press within the window.
        Toast.makeText(context, "Press again to cancel call", Toast.LENGTH_SHORT).show()
    }

    UserRingingScreen(
        healerName = uiState.healerName,
        healerPhotoUrl = uiState.healerPhoto,
        callType = callType,
        elapsedTime = uiState.elapsedTime,
        userBalance = uiState.userBalance,
        onCancelRinging = {
            viewModel.cancelCallAndNavigate(userId, healerId)
        },
        onBackPress = {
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
