/*
 * Builds the live video call destination: it reads the callId from the back stack entry, gets a
 * Hilt CallViewModel and renders its ui state as the ActiveVideoCallScreen plus the permission,
 * gift and review overlays. Keyed effects carry data back the other way: once loading ends with
 * both ids known and camera and audio permission held, the session start runs, and renderers
 * created by the screen are stored in remembered state and then handed to the view model. A
 * lifecycle observer pauses video capture on ON_PAUSE and resumes it on ON_RESUME. The remembered
 * isFirstInConversation flag is set by the readiness effect and cleared when the call ends, and it
 * decides which overlays are shown.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.active.ActiveVideoCallScreen
import com.belbeno.feature.calling.presentation.components.CallPermissionDialog
import com.belbeno.feature.calling.presentation.gift.GiftDialog
import com.belbeno.feature.calling.presentation.gift.GiftReceivedAnimation
import com.belbeno.feature.calling.presentation.gift.GiftSentAnimation
import com.belbeno.feature.calling.presentation.gift.defaultGifts
import com.belbeno.feature.calling.presentation.review.ReviewDialog
import com.belbeno.feature.calling.presentation.util.PermissionHelper
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.firebase.auth.FirebaseAuth
import org.webrtc.SurfaceViewRenderer

/**
 * Content of the active video call destination.
 */
class CallingNavigationScreen(
    private val navController: NavHostController
) {
    /**
     * Runs as the destination content each time the route is composed. Every remember below is
     * tied to this entry's composition, so a new visit to the route starts with fresh flags.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument gives an empty callId rather than null, so the later calls always
        // receive a String.
        val callId = entry.arguments?.getString("callId") ?: ""
        val viewModel: CallViewModel = hiltViewModel()
        val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
        val uiState by uiStateHolder
        val context = LocalContext.current
        // Falls back to an empty string when no Firebase user is signed in.
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""

        // Starts true, is overwritten by the readiness effect and is set to false when the call
        // ends; it gates the gift dialog, the review dialog and the choice between the sent and
        // received gift animations.
        val isFirstInConversation = remember { mutableStateOf(true) }
        // The permission check runs only on the first composition; after that the value changes
        // only through the dialog callbacks.
        val hasVideoPermissions = remember { mutableStateOf(PermissionHelper.hasVideoPermissions(context)) }
        val showPermissionDialog = remember { mutableStateOf(!hasVideoPermissions.value) }

        val localVideoRenderState = remember { mutableStateOf<SurfaceViewRenderer?>(null) }
        val remoteVideoRenderState = remember { mutableStateOf<SurfaceViewRenderer?>(null) }

        // Remembered so that every recomposition passes the same EGL context to the screen.
        val eglContext = remember { viewModel.getEglContext() }

        LaunchedEffect(eglContext) {
            eglContextCheck(eglContext)
        }

        if (showPermissionDialog.value) {
            CallPermissionDialog(
                true,
                onPermissionsGranted = {
                    hasVideoPermissions.value = true
                    showPermissionDialog.value = false
                    Log.d("CallTest", " [ActiveVideo] Camera & Audio permissions granted")
                },
                onPermissionsDenied = {
                    showPermissionDialog.value = false
                    Log.w("CallTest", " [ActiveVideo] Permissions denied, navigating back")
                    navController.popBackStack()
                }
            )
        }

        // Back is intercepted only while the call is ACTIVE and not already ending; in any other
        // state the default back navigation applies.
        val shouldInterceptBack = uiState.callState == CallState.ACTIVE && !uiState.isEndingCall
        BackHandler(enabled = shouldInterceptBack) {
            Log.d("CallTest", " [ActiveVideo] Back pressed - ending call before navigating")
            // uiState is a delegated property, so reading it here gets the value current at the
            // time of the press. While the handler is enabled and either id is still null, the
            // press is consumed and nothing else happens.
            if (uiState.userId != null && uiState.healerId != null) {
                viewModel.endCall(
                    userId = uiState.userId!!,
                    healerId = uiState.healerId!!,
                    endedBy = "USER_BACK_PRESSED"
                )
            }
        }

        // Keyed on Unit, so the call data is loaded once per composition of this entry, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            loadCallData(callId, viewModel, userId)
        }

        val rendererInitialized = remember { mutableStateOf(false) }
        val isViewerUser = remember { mutableStateOf(true) }
        val sessionStarted = remember { mutableStateOf(false) }

        // Re-runs whenever any of the four keys changes. For example, isLoading changing from true
        // to false with both ids present and permission granted makes ready true on that run.
        LaunchedEffect(
            uiState.isLoading,
            uiState.userId,
            uiState.healerId,
            hasVideoPermissions.value
        ) {
            val ready = !uiState.isLoading &&
                    uiState.userId != null &&
                    uiState.healerId != null &&
                    hasVideoPermissions.value

            // The flag follows readiness on each run, so it reads false while data is loading or
            // permission is missing.
            isFirstInConversation.value = ready

            // Starts the session once everything is ready; the renderers attach when created.
            startCallSession(
                isViewerUser, userId, viewModel, callId, uiStateHolder, hasVideoPermissions,
                sessionStarted, localVideoRenderState, remoteVideoRenderState
            )
        }

        LaunchedEffect(localVideoRenderState.value) {
            val localRenderer = localVideoRenderState.value
            // The rendererInitialized guard hands the local renderer to the view model only once;
            // a renderer instance created later is not passed on.
            if (localRenderer != null && !rendererInitialized.value) {
                viewModel.setLocalVideoRenderer(localRenderer)
                rendererInitialized.value = true
            }
        }

        LaunchedEffect(remoteVideoRenderState.value) {
            val remoteRenderer = remoteVideoRenderState.value

            // Unlike the local one, every new remote renderer instance is handed to the view
            // model. Both z-order flags are false so the surface stays behind the window and the
            // Compose overlays draw above the remote video.
            if (remoteRenderer != null) {
                viewModel.setRemoteVideoRenderer(remoteRenderer)
                remoteRenderer.setZOrderOnTop(false)
                remoteRenderer.setZOrderMediaOverlay(false)

                Log.d("CallTest", " [ActiveVideo] Renderers configured for overlay display")
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so a new owner removes the old observer and registers a
        // fresh one.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        Log.d("CallTest", "\uD83D\uDCF9 [ActiveVideo] Lifecycle ON_PAUSE - pausing video capture")
                        viewModel.pauseVideoCapture()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        Log.d("CallTest", "\uD83D\uDCF9 [ActiveVideo] Lifecycle ON_RESUME - resuming video capture")
                        viewModel.resumeVideoCapture()
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops the capture calls once this screen leaves
            // composition.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        LaunchedEffect(uiState.shouldNavigateHome) {
            // The effect also runs when the flag turns false, so the check keeps it acting only on
            // true. Clearing isFirstInConversation hides the gift and review dialogs and switches
            // any gift animation to the received variant.
            if (uiState.shouldNavigateHome) {
                isFirstInConversation.value = false
                // Stops the media, then the user goes on to Connect Again and the healer back.
                navigateHomeOnCallEnd(viewModel, isViewerUser, navController, uiStateHolder)
            }
        }

        // The other party ended the call (COMPLETED or CANCELLED): stop the media and show the
        // end message; the user then saves the call, the healer leaves.
        LaunchedEffect(uiState.callState, uiState.endMessage) {
            // Only a COMPLETED or CANCELLED state that carries an end message clears the flag.
            if ((uiState.callState == CallState.COMPLETED || uiState.callState == CallState.CANCELLED) &&
                uiState.endMessage != null
            ) {
                isFirstInConversation.value = false
            }
            // This cleanup call sits outside the condition, so it runs on every change of
            // callState or endMessage, including the first launch.
            endCallVideoCleanup(viewModel, isViewerUser, userId, navController, uiStateHolder)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // These device flows are collected inside the Box, so their changes recompose this
            // content and not the effects above.
            val currentAudioDevice by viewModel.currentAudioDevice.collectAsStateWithLifecycle()
            val availableAudioDevices by viewModel.availableAudioDevices.collectAsStateWithLifecycle()
            val isBluetoothConnected by viewModel.isBluetoothConnected.collectAsStateWithLifecycle()
            val isWiredHeadsetConnected by viewModel.isWiredHeadsetConnected.collectAsStateWithLifecycle()

            // The speaker option is offered only while a Bluetooth or wired headset is connected.
            // isHealerView (viewer is the user) shows the healer full screen with the wallet
            // (healerEarnings); onHealerRenderer is the local preview, onUserRenderer the remote.
            ActiveVideoCallScreen(
                userName = uiState.userName,
                userImageUrl = uiState.userPhoto,
                healerName = uiState.healerName,
                healerImageUrl = uiState.healerPhoto,
                elapsedTime = uiState.elapsedTime,
                healerEarnings = uiState.userBalance,
                userEarnings = uiState.healerSessionEarnings,
                isMicMuted = uiState.isMicMuted,
                isCameraOff = uiState.isCameraOff,
                isRemoteVideoEnabled = !uiState.isRemoteCameraOff,
                isHealerView = isViewerUser.value,
                audioDevice = currentAudioDevice,
                availableDevices = availableAudioDevices,
                showAudioOutputDialog = uiState.showAudioDeviceSelector,
                isSpeakerOn = uiState.isSpeakerOn,
                onToggleMic = { viewModel.toggleMic() },
                onToggleCamera = { viewModel.toggleCamera() },
                onSwitchCamera = { viewModel.switchCamera() },
                onAudioOutputClick = { viewModel.showAudioDeviceSelector() },
                onAudioDeviceSelected = { device -> viewModel.selectAudioDevice(device) },
                onDismissAudioOutput = { viewModel.hideAudioDeviceSelector() },
                eglContext = eglContext,
                onHealerRenderer = { renderer ->
                    Log.d("CallTest", " [ActiveVideo] Local renderer ready")
                    localVideoRenderState.value = renderer
                },
                onUserRenderer = { renderer ->
                    Log.d("CallTest", " [ActiveVideo] Remote renderer ready")
                    remoteVideoRenderState.value = renderer
                },
                onSendGift = { viewModel.showGiftDialog() },
                onEndCall = {
                    viewModel.endCall(
                        userId = uiState.userId ?: "",
                        healerId = uiState.healerId ?: "",
                        endedBy = userId
                    )
                }
            )

            // Needs both the view model's flag and isFirstInConversation, so the dialog cannot
            // open after the call has ended.
            if (uiState.showGiftDialog && isFirstInConversation.value) {
                val gifts = defaultGifts
                GiftDialog(
                    gifts = gifts,
                    currentBalance = uiState.userBalance,
                    isLoading = uiState.isSendingGift,
                    onGiftSelected = { gift ->
                        viewModel.sendGift(gift)
                    },
                    onDismiss = {
                        viewModel.hideGiftDialog()
                    }
                )
            }

            // Copied to a local val so the null check smart-casts it for the name and token reads
            // below.
            val lastGiftSent = uiState.lastGiftSent
            if (uiState.showGiftSentAnimation && lastGiftSent != null) {
                // The same lastGiftSent appears as sent while isFirstInConversation is true, and
                // otherwise as received, with userName as the sender.
                if (isFirstInConversation.value) {
                    GiftSentAnimation(
                        giftName = lastGiftSent.name,
                        giftTokens = lastGiftSent.tokens,
                        onDismiss = { viewModel.dismissGiftAnimation() }
                    )
                } else {
                    GiftReceivedAnimation(
                        senderName = uiState.userName,
                        giftName = lastGiftSent.name,
                        giftTokens = lastGiftSent.tokens,
                        onDismiss = { viewModel.dismissGiftAnimation() }
                    )
                }
            }

            // Uses the same gate as the gift dialog, so any state that clears
            // isFirstInConversation also hides this dialog.
            if (uiState.showReviewDialog && isFirstInConversation.value) {
                ReviewDialog(
                    healerName = uiState.healerName,
                    onSubmit = { rating, comment ->
                        viewModel.submitReview(rating, comment)
                    },
                    onSkip = {
                        viewModel.skipReview()
                    },
                    isSubmitting = uiState.isSubmittingReview
                )
            }
        }
    }
}
