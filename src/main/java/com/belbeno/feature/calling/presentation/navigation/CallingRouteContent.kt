/*
 * Composes the active audio-call screen for the call id taken from the navigation arguments, with
 * a Hilt-provided CallViewModel holding the state and doing the work. The microphone permission is
 * checked first. Only when it is granted and the view model has loaded both participant ids does
 * an effect start or join the WebRTC session, picking the role by comparing the signed-in uid with
 * the loaded userId. Other effects react to the shouldNavigateHome flag and to call-state or
 * end-message changes, and the back button ends the call while it is active. The private helpers
 * forward UI events to the view model, so the composable keeps only small local flags.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.active.ActiveAudioCallScreen
import com.belbeno.feature.calling.presentation.audio.AudioDevice
import com.belbeno.feature.calling.presentation.components.CallPermissionDialog
import com.belbeno.feature.calling.presentation.gift.GiftDialog
import com.belbeno.feature.calling.presentation.gift.GiftItem
import com.belbeno.feature.calling.presentation.gift.GiftReceivedAnimation
import com.belbeno.feature.calling.presentation.gift.GiftSentAnimation
import com.belbeno.feature.calling.presentation.gift.defaultGifts
import com.belbeno.feature.calling.presentation.review.ReviewDialog
import com.belbeno.feature.calling.presentation.util.PermissionHelper
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.firebase.auth.FirebaseAuth

/**
 * Handles the Active Audio Call route using CallViewModel.
 */
@Composable
internal fun CallingRouteContent(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // A missing "callId" argument becomes an empty string instead of null, so every later call
    // receives a non-null id.
    val callId = entry.arguments?.getString("callId") ?: ""
    val callViewModel: CallViewModel = hiltViewModel()
    // The State object itself is passed to the helpers below, so they read the latest value when a
    // click happens, not the value from the last recomposition.
    val uiState = callViewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val auth = FirebaseAuth.getInstance()
    // Empty when no user is signed in. The call data load below is then skipped.
    val userId = auth.currentUser?.uid ?: ""

    // Starts true and is cleared only in the navigate-home effect. While it is false, the gift and
    // review dialogs are hidden and a gift animation is shown as received instead of sent.
    val audioActiveState = remember { mutableStateOf(true) }
    // Read once on first composition. After that, only the dialog's grant callback changes it,
    // which makes it a key that restarts the session effect.
    val isAudioPermissionGranted = remember {
        mutableStateOf(PermissionHelper.hasAudioPermissions(context))
    }
    // The dialog is shown only if the permission was missing on first composition.
    val showPermissionDialog = remember {
        mutableStateOf(!isAudioPermissionGranted.value)
    }

    if (showPermissionDialog.value) {
        // Granting hides the dialog and lets the session effect proceed. Denying pops this screen
        // off the back stack.
        CallPermissionDialog(
            false,
            onPermissionsGranted = { onAudioPermissionsGranted(isAudioPermissionGranted, showPermissionDialog) },
            onPermissionsDenied = { onAudioPermissionsDenied(navController, showPermissionDialog) }
        )
    }

    // Back is intercepted only while the call is ACTIVE and not already ending. In every other
    // state, or during ending, the default back navigation applies.
    BackHandler(enabled = uiState.value.callState == CallState.ACTIVE && !uiState.value.isEndingCall) {
        endCallOnBackPressed(callViewModel, uiState)
    }

    LaunchedEffect(Unit) {
        // isHealer is only logged here. The role that drives the session is decided later from the
        // loaded userId.
        val isHealer = userId == callId
        Log.d("CallTest", " [ActiveAudio] Opened | callId=$callId | viewerId=$userId | isHealer=$isHealer | isAudio=true")

        if (userId.isNotBlank()) {
            // Loads the call (names, balance, rate) and starts observing its status.
            loadCallData(callId, callViewModel, userId)
        }
    }

    // Records that endWebRTCCall was already called for the current inactive period, so it is not
    // called again on each rerun. It resets when audio becomes active again.
    val audioHandlerDisabledState = remember { mutableStateOf(false) }
    // Set when the audio session is started; the viewer is the call's user.
    val audioSessionStarted = remember { mutableStateOf(false) }
    // Stays true until the session starts. Example: signed-in uid "u1" and loaded userId "u1" give
    // true and startWebRTCCall; a loaded userId of "u2" gives false and joinWebRTCCall.
    val isViewerUser = remember { mutableStateOf(true) }
    // Reruns when loading finishes, when either id arrives or when the permission is granted.
    // audioActiveState is read inside but is not a key, so a change to it alone does not restart
    // this block.
    LaunchedEffect(
        uiState.value.isLoading,
        uiState.value.userId,
        uiState.value.healerId,
        isAudioPermissionGranted.value
    ) {
        val showAudioUi = !uiState.value.isLoading &&
                uiState.value.userId != null &&
                uiState.value.healerId != null &&
                isAudioPermissionGranted.value

        if (showAudioUi && !audioSessionStarted.value) {
            // Set before the session calls, so later reruns triggered by other key changes skip
            // this branch. The session is started at most once while this composable stays in
            // composition.
            audioSessionStarted.value = true
            isViewerUser.value = userId == uiState.value.userId
            // false means the session is already running (return to an open call).
            if (callViewModel.startAudioVideoSession(callId, isViewerUser.value)) {
                // The call's user creates the WebRTC call, and the other side joins it.
                if (isViewerUser.value) {
                    callViewModel.startWebRTCCall(callId, userId, false)
                } else {
                    callViewModel.joinWebRTCCall(callId, userId, false)
                }
            }
        }

        if (showAudioUi) {
            val disableAudio = !audioActiveState.value
            if (disableAudio && !audioHandlerDisabledState.value) {
                // The screen has left the call: stop the WebRTC media.
                callViewModel.endWebRTCCall()
                audioHandlerDisabledState.value = true
            } else if (!disableAudio && audioHandlerDisabledState.value) {
                audioHandlerDisabledState.value = false
            }
        }
    }

    // Keyed on the flag, so the block runs whenever it changes, but it acts only when the flag is
    // true.
    LaunchedEffect(uiState.value.shouldNavigateHome) {
        if (uiState.value.shouldNavigateHome) {
            // Media is stopped and the view model is told before navigation leaves this screen.
            callViewModel.endWebRTCCall()
            callViewModel.onNavigatedHome()
            audioActiveState.value = false
            Log.d("CallTest", " [ActiveAudio] Navigating home")
            val home = navController.userHomeRoute()
            // popUpTo(home) without inclusive removes every destination above home, this call
            // screen included, when home is already on the back stack. launchSingleTop then reuses
            // that home entry instead of stacking a second one.
            navController.navigate(home) {
                popUpTo(home) { inclusive = false }
                launchSingleTop = true
            }
        }
    }

    // The other party ended the call: stop media, show the end message, then the user saves the
    // call and the healer leaves.
    LaunchedEffect(uiState.value.callState, uiState.value.endMessage) {
        // Keyed on both values, so it runs again when either the call state or the end message
        // changes.
        endCallAudioCleanup(callViewModel, isViewerUser, userId, navController, uiState)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Each of these flows is collected separately, so a device change recomposes only this
        // box's content.
        val currentAudioDevice = callViewModel.currentAudioDevice.collectAsStateWithLifecycle()
        val availableAudioDevices = callViewModel.availableAudioDevices.collectAsStateWithLifecycle()
        val isBluetoothConnected = callViewModel.isBluetoothConnected.collectAsStateWithLifecycle()
        val isWiredConnected = callViewModel.isWiredHeadsetConnected.collectAsStateWithLifecycle()

        // isLoading follows isEndingCall, so the screen shows progress while an end request is
        // pending. isUser is true by default until the session effect sets the role.
        ActiveAudioCallScreen(
            userName = uiState.value.userName,
            userImageUrl = uiState.value.userPhoto,
            healerName = uiState.value.healerName,
            healerImageUrl = uiState.value.healerPhoto,
            elapsedTime = uiState.value.elapsedTime,
            walletBalance = uiState.value.userBalance,
            earnings = uiState.value.healerSessionEarnings,
            isMuted = uiState.value.isMicMuted,
            isUser = isViewerUser.value,
            isLoading = uiState.value.isEndingCall,
            audioDevice = currentAudioDevice.value,
            audioDevices = availableAudioDevices.value,
            showAudioOutputDialog = uiState.value.showAudioDeviceSelector,
            isSpeakerOn = uiState.value.isSpeakerOn,
            onAudioOutputClick = { showAudioDeviceSelector(callViewModel) },
            onDeviceSelected = { device -> selectAudioDevice(callViewModel, device) },
            onDismissAudioOutput = { callViewModel.hideAudioDeviceSelector() },
            onToggleMic = { toggleMic(callViewModel) },
            onSendGift = { callViewModel.showGiftDialog() },
            onEndCall = { endActiveCall(callViewModel, userId, uiState) }
        )

        if (uiState.value.showGiftDialog && audioActiveState.value) {
            GiftDialog(
                gifts = defaultGifts,
                currentBalance = uiState.value.userBalance,
                isLoading = uiState.value.isSendingGift,
                onGiftSelected = { gift -> sendGift(callViewModel, gift) },
                onDismiss = { callViewModel.hideGiftDialog() }
            )
        }

        // Which animation plays depends on audioActiveState, not on who sent the gift. The
        // received variant names uiState.userName as the sender.
        uiState.value.lastGiftSent?.let { gift ->
            if (uiState.value.showGiftSentAnimation) {
                if (audioActiveState.value) {
                    GiftSentAnimation(
                        giftName = gift.name,
                        giftTokens = gift.tokens,
                        onDismiss = { dismissGiftSentAnimation(callViewModel) }
                    )
                } else {
                    GiftReceivedAnimation(
                        senderName = uiState.value.userName,
                        giftName = gift.name,
                        giftTokens = gift.tokens,
                        onDismiss = { dismissGiftReceivedAnimation(callViewModel) }
                    )
                }
            }
        }

        if (uiState.value.showReviewDialog && audioActiveState.value) {
            ReviewDialog(
                healerName = uiState.value.healerName,
                onSubmit = { rating, comment -> submitReview(callViewModel, rating, comment) },
                onSkip = { skipReview(callViewModel) },
                isSubmitting = uiState.value.isSubmittingReview
            )
        }
    }
}

/**
 * The viewer's own id is recorded as endedBy. A userId or healerId that is not yet known is passed as "".
 */
private fun endActiveCall(callViewModel: CallViewModel, userId: String, uiState: State<CallUiState>) {
    // Unlike the back-press path, unknown ids do not block the request here. They are sent as
    // empty strings.
    callViewModel.endCall(
        userId = uiState.value.userId ?: "",
        healerId = uiState.value.healerId ?: "",
        endedBy = userId
    )
}

private fun showAudioDeviceSelector(callViewModel: CallViewModel) {
    callViewModel.showAudioDeviceSelector()
}

private fun selectAudioDevice(callViewModel: CallViewModel, device: AudioDevice) {
    callViewModel.selectAudioDevice(device)
}

private fun toggleMic(callViewModel: CallViewModel) {
    callViewModel.toggleMic()
}

private fun sendGift(callViewModel: CallViewModel, gift: GiftItem) {
    callViewModel.sendGift(gift = gift)
}

private fun dismissGiftSentAnimation(callViewModel: CallViewModel) {
    callViewModel.dismissGiftAnimation()
}

/**
 * Calls the same view-model method as the sent-animation dismiss, so either animation clears the
 * same gift state.
 */
private fun dismissGiftReceivedAnimation(callViewModel: CallViewModel) {
    callViewModel.dismissGiftAnimation()
}

private fun submitReview(callViewModel: CallViewModel, rating: Int, comment: String) {
    callViewModel.submitReview(rating, comment)
}

private fun skipReview(callViewModel: CallViewModel) {
    callViewModel.skipReview()
}

private fun endCallOnBackPressed(callViewModel: CallViewModel, uiState: State<CallUiState>) {
    Log.d("CallTest", " [ActiveAudio] Back pressed - ending call before navigating")
    val currentUserId = uiState.value.userId
    val currentHealerId = uiState.value.healerId
    // With either id still unknown, the press is consumed by the enabled BackHandler and nothing
    // happens, so the screen stays put.
    if (currentUserId == null || currentHealerId == null) return

    // endedBy is a fixed marker string here instead of the viewer's uid used by endActiveCall.
    callViewModel.endCall(
        userId = currentUserId,
        healerId = currentHealerId,
        endedBy = "USER_BACK_PRESSED"
    )
}

private fun onAudioPermissionsGranted(
    isAudioPermissionGranted: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>
) {
    // Setting this key restarts the session effect, which can now start audio once both ids are
    // loaded.
    isAudioPermissionGranted.value = true
    showPermissionDialog.value = false
    Log.d("CallTest", " [ActiveAudio] Audio permissions granted")
}

private fun onAudioPermissionsDenied(
    navController: NavHostController,
    showPermissionDialog: MutableState<Boolean>
) {
    // The dialog is hidden before popping the back stack, so it does not linger if the screen is
    // still composed.
    showPermissionDialog.value = false
    Log.w("CallTest", " [ActiveAudio] Permissions denied, navigating back")
    // Leaves the call screen without starting any WebRTC session. The call data load in the first
    // effect may already have run.
    navController.popBackStack()
}
