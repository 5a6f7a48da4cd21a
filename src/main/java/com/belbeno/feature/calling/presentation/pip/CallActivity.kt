/*
 * Runs one call in its own activity. It reads the call id and type from the launching intent,
 * draws the audio or video call screen with Compose, and moves into Picture-in-Picture on back
 * press, user-leave hint or stop. Activity fields such as callId, callType and isInPipMode are
 * Compose state, so CallActivityContent recomposes when onNewIntent or the PiP callbacks change
 * them. Both halves share the PipManager singleton: the activity reports whether it is active or
 * in PiP and sends CONTROL_END_CALL when finishing, and the composable pushes uiState into it and
 * relays its controls to CallViewModel. The composable starts the WebRTC session once call data is
 * loaded and permissions are granted, then attaches SurfaceViewRenderers, again after each PiP
 * switch, and closes the activity through finishAndRemoveTask when the call ends.
 */
package com.belbeno.feature.calling.presentation.pip

import android.app.ActivityManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.theme.BelbeNoTheme
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.active.ActiveAudioCallScreen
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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import org.webrtc.SurfaceViewRenderer

/**
 * Used by the composable. Inside CallActivity the companion's TAG shadows it.
 */
private const val TAG = "CallActivity"

/**
 * Dedicated activity for handling calls with Picture-in-Picture support.
 */
@AndroidEntryPoint
class CallActivity : Hilt_CallActivity() {

    /**
     * Backed by mutableStateOf so the setContent lambda, and every effect keyed on callId, picks
     * up a new id from onNewIntent. An empty value means no call: onCreate finishes, and
     * onUserLeaveHint and onDestroy skip their call work.
     */
    private var callId: String by mutableStateOf("")
    /**
     * Only "VIDEO" selects the video UI and the 16:9 PiP ratio. Every other value is treated as
     * audio.
     */
    private var callType: String by mutableStateOf("AUDIO")
    /**
     * Set true on entering PiP and not cleared when PiP is left; only onDestroy resets it. onStop
     * and onPictureInPictureModeChanged use it to tell a PiP dismissal from an ordinary stop.
     */
    private var wasInPipMode = false
    /**
     * Toggled by onStart/onStop. Read only to choose the keep-alive branch and for logging when
     * PiP is exited.
     */
    private var isActivityStopped = false
    /**
     * Wall-clock millis of the last PiP exit. It is 0 while in PiP or before any exit, which
     * onStop maps to Long.MAX_VALUE so the 2-second dismissal test cannot pass.
     */
    private var exitedPipAt = 0L

    /**
     * Mirrors the system PiP state reported to onPictureInPictureModeChanged; it starts from
     * EXTRA_IS_IN_PIP. As Compose state it swaps the content between PipCallView and the
     * full-screen call UI.
     */
    private var isInPipMode by mutableStateOf(false)
    /**
     * Raised just before each PiP request and lowered when the request fails or the next PiP mode
     * change arrives. onStop checks it so that a stop during the transition is not read as a
     * dismissal.
     */
    private var isEnteringPipMode by mutableStateOf(false)
    /**
     * Kept as a MutableState object; setContent reads .value, so the initial intent value reaches
     * CallActivityContent.
     */
    private var keepVideoInBackgroundState = mutableStateOf(false)

    /**
     * Public flag. When it is true, onUserLeaveHint does not enter PiP.
     */
    var isCallEnded = false

    /**
     * The same singleton CallActivityContent obtains. Activity and UI coordinate only through it.
     */
    private val pipManager = PipManager.getInstance()

    companion object {
        private const val TAG = "calltest"
        // The extras every sender uses (OutgoingCallRingingService puts the same keys itself).
        const val EXTRA_CALL_ID = "call_id"
        const val EXTRA_CALL_TYPE = "call_type"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_HEALER_ID = "healer_id"
        // Read only in onCreate as the initial isInPipMode. onNewIntent ignores it.
        const val EXTRA_IS_IN_PIP = "isInPip"
        // Read only in onCreate. createIntent never puts it, so launches through createIntent get
        // false.
        const val EXTRA_KEEP_VIDEO_IN_BACKGROUND = "keepVideoInBackground"

        // Builds the launch intent. A null userId or healerId is simply not added as an extra.
        fun createIntent(
            context: Context,
            callId: String,
            callType: String,
            userId: String? = null,
            healerId: String? = null,
            isInPip: Boolean = false
        ): Intent {
            return Intent(context, CallActivity::class.java).apply {
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_CALL_TYPE, callType)
                userId?.let { putExtra(EXTRA_USER_ID, it) }
                healerId?.let { putExtra(EXTRA_HEALER_ID, it) }
                putExtra(EXTRA_IS_IN_PIP, isInPip)
                // NEW_TASK lets a non-activity context such as a service start it. CLEAR_TOP
                // removes activities stacked above an existing instance in its task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing call id becomes "", which the check below treats as fatal. A missing type
        // falls back to "AUDIO".
        callId = intent.getStringExtra(EXTRA_CALL_ID) ?: ""
        callType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: "AUDIO"
        val keepVideoInBackground = intent.getBooleanExtra(EXTRA_KEEP_VIDEO_IN_BACKGROUND, false)
        isInPipMode = intent.getBooleanExtra(EXTRA_IS_IN_PIP, false)
        keepVideoInBackgroundState.value = keepVideoInBackground

        // Returns before any receiver or PiP setup. onDestroy still runs, but with an empty callId
        // it skips END_CALL.
        if (callId.isEmpty()) {
            Log.e(TAG, "No callId provided, finishing activity")
            finish()
            return
        }

        // isRecreation and sessionActive are only logged here. The composable decides reuse
        // through startAudioVideoSession.
        val isRecreation = savedInstanceState != null
        val sessionActive = pipManager.isSessionActiveFor(callId)

        Log.d(TAG, "CallActivity onCreate | callId: $callId | isRecreation: $isRecreation | sessionActive: $sessionActive")

        // Make activity fill the entire screen including status bar and navigation bar
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Together with setDecorFitsSystemWindows(false), content draws edge to edge behind a
        // see-through status bar.
        window.statusBarColor = Color.Transparent.toArgb()

        // Register PiP receiver and activate session
        pipManager.registerPipReceiver(this)
        // Registers before marking the activity active, so PipManager can deliver control
        // broadcasts while this activity is up.
        pipManager.setCallActivityActive(true)

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back never finishes this activity. handleBackPress either enters PiP or moves the
            // whole task to the back, and the call keeps running.
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        // Configure PiP params
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without this check, or below API 26, no params are set, and enterPipModeIfSupported
            // returns false anyway.
            if (PipManager.isPipSupported(this)) {
                val builder = PictureInPictureParams.Builder()
                    .setAspectRatio(if (callType == "VIDEO") Rational(16, 9) else Rational(1, 1))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From API 31 the system can enter PiP on its own when the user goes home.
                    // Params must be set before that happens, which is why this runs in onCreate.
                    builder.setAutoEnterEnabled(true)
                    builder.setSeamlessResizeEnabled(true)
                }

                setPictureInPictureParams(builder.build())
            }
        }

        // onCallEnded only finishes and removes the task; onDestroy then sees isFinishing and sends
        // END_CALL.
        setContent {
            BelbeNoTheme {
                // The parameters read activity state properties, so recomposition follows callId,
                // callType and isInPipMode changes.
                CallActivityContent(
                    callId = callId,
                    callType = callType,
                    isInPipMode = isInPipMode,
                    isEnteringPipMode = isEnteringPipMode,
                    keepVideoInBackground = keepVideoInBackgroundState.value,
                    onCallEnded = {
                        finishAndRemoveTask()
                    },
                    onBackPress = { handleBackPress() },
                    onFinish = { finish() }
                )
            }
        }
    }

    // Tries to enter PiP when the device supports it; returns whether it was entered
    private fun enterPipModeIfSupported(): Boolean {
        // Both the API level and device support must hold. Otherwise it returns false without
        // calling PipManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PipManager.isPipSupported(this)) {
            return try {
                // PipManager's Boolean result is returned as-is. Any exception it throws counts as
                // not entered.
                pipManager.enterPipMode(this)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to enter PiP: ${e.message}")
                false
            }
        }
        return false
    }

    /**
     * Does nothing when already in PiP. Otherwise it tries PiP first and only falls back to moving
     * the task to the back.
     */
    private fun handleBackPress() {
        Log.d(TAG, "handleBackPress - isInPipMode: $isInPipMode")
        if (!isInPipMode) {
            isEnteringPipMode = true
            if (!enterPipModeIfSupported()) {
                isEnteringPipMode = false
                // The argument true moves the task to the back even when this is not its root
                // activity.
                moveTaskToBack(true)
            }
        }
    }

    /**
     * Extras that are missing keep the current values. A new callId resets the composable's
     * renderers and session flag, because they are remembered with callId as key, and reloads the
     * call data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val newCallId = intent.getStringExtra(EXTRA_CALL_ID) ?: callId
        val newCallType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: callType
        // Kept only for the log line below.
        val oldCallId = callId

        Log.d(TAG, "onNewIntent - callId: $newCallId (was: $oldCallId), callType: $newCallType, isInPiP: $isInPipMode")

        // Update call info
        callId = newCallId
        callType = newCallType

        // While in PiP, bring the task to the front to show full screen
        if (isInPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The task is brought to the front only when in PiP. In full-screen the new intent
            // just updates the call info.
            Log.d(TAG, "Exiting PiP mode to show full screen")
            try {
                // Move this task to the front
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // moveTaskToFront needs the REORDER_TASKS permission; without it the
                // SecurityException is logged and PiP stays.
                am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: SecurityException) {
                Log.e(TAG, "Cannot move task to front: ${e.message}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming always marks the activity active, including on return from PiP.
        pipManager.setCallActivityActive(true)
    }

    override fun onPause() {
        super.onPause()
        // In PiP the activity is paused but still visible, so the active flag is left to
        // onPictureInPictureModeChanged.
        if (!isInPipMode) {
            pipManager.setCallActivityActive(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Activity is now visible
        isActivityStopped = false
        Log.d(TAG, "onStart - activity visible, isActivityStopped: $isActivityStopped")
    }

    override fun onStop() {
        super.onStop()

        // Mark that we're stopped
        isActivityStopped = true

        // Elapsed time since the last PiP exit. For example, an exit at t=1000 and a stop at
        // t=1800 give 800, which is below 2000.
        val timeSincePipExit = if (exitedPipAt > 0) {
            System.currentTimeMillis() - exitedPipAt
        } else {
            Long.MAX_VALUE
        }

        Log.d(TAG, "onStop - wasInPip: $wasInPipMode, isInPip: $isInPipMode, timeSincePipExit: ${timeSincePipExit}ms, isEnteringPip: $isEnteringPipMode, isFinishing: $isFinishing")

        // Left PiP less than 2 seconds ago while finishing and not entering PiP:
        // treat it as an explicit dismissal and end the call
        if (wasInPipMode && !isInPipMode && timeSincePipExit < 2000 && isFinishing && !isEnteringPipMode) {
            Log.d(TAG, "PIP was explicitly dismissed - ending call")
            // Ends the call through the same PipManager path a PiP end button uses. If the
            // activity is finishing, onDestroy sends END_CALL again.
            pipManager.onPipControlAction(PipActions.CONTROL_END_CALL)
            return
        }

        // If we're in PIP mode, don't auto-enter again (PIP is already active)
        if (isInPipMode) {
            // A stopped activity in PiP stays visible, so nothing is done and the call continues.
            Log.d(TAG, "📱 onStop while in PIP - call continues in background, PIP stays visible")
            return
        }

        // Try to enter PiP mode when going to background (if not already in PiP)
        if (!isInPipMode && !isFinishing) {
            // Going to the background without finishing makes one more PiP attempt. If it fails,
            // the flag drops and the call carries on hidden.
            isEnteringPipMode = true
            if (!enterPipModeIfSupported()) {
                isEnteringPipMode = false
            }
        }
    }

    override fun onDestroy() {
        // Unregisters and marks the activity inactive on every destroy, including recreation after
        // a configuration change.
        pipManager.unregisterPipReceiver(this)
        pipManager.setCallActivityActive(false)
        // Clears the dismissal tracking, so a recreated instance starts without old PiP history.
        wasInPipMode = false
        exitedPipAt = 0

        // Ensure call is ended when activity is finishing (a launch without a call id had none)
        if (isFinishing && callId.isNotEmpty()) {
            Log.d(TAG, "CallActivity finishing - ensuring call is ended")
            // END_CALL is sent before clearState, so PipManager handles the end while its call
            // state still exists. A recreation, where isFinishing is false, leaves the call
            // running.
            pipManager.onPipControlAction(PipActions.CONTROL_END_CALL)
            pipManager.clearState()
        }

        Log.d(TAG, "CallActivity onDestroy (isFinishing: $isFinishing)")
        super.onDestroy()
    }

    /**
     * Called when the user leaves through home or recents. PiP is entered only if a call id
     * exists, PipManager still has a session for it and isCallEnded is false.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        if (callId.isEmpty()) return

        // Only enter PiP mode if the call is still active in PipManager
        if (!pipManager.isSessionActiveFor(callId)) return

        if (isCallEnded) return
        Log.d(TAG, "onUserLeaveHint - entering PiP")
        isEnteringPipMode = true
        if (!enterPipModeIfSupported()) {
            isEnteringPipMode = false
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Any mode change ends the transition, whether it entered or left PiP.
        isEnteringPipMode = false

        // Track when user exits PIP mode - but don't end call if activity is stopped
        if (isInPictureInPictureMode) {
            // Entering PiP records that PiP was used and clears the exit timestamp.
            wasInPipMode = true
            exitedPipAt = 0
        } else {
            // Records the exit time. onStop compares it against 2000 ms to detect a dismissal that
            // arrives before the stop.
            exitedPipAt = System.currentTimeMillis()
            Log.d(TAG, "📱 Exited PIP mode at $exitedPipAt, isActivityStopped: $isActivityStopped, isFinishing: $isFinishing")

            // Only end call if isFinishing is true
            // This prevents ending the call when the activity is just stopped
            if (isFinishing && wasInPipMode) {
                Log.d(TAG, "PIP explicitly dismissed (isFinishing=true) - ending call")
                pipManager.onPipControlAction(PipActions.CONTROL_END_CALL)
                return
            } else if (isActivityStopped && wasInPipMode) {
                // Activity is stopped but not finishing - keep call alive
                Log.d(TAG, "PIP exited while activity stopped but NOT finishing - keeping call alive")
                Log.d(TAG, "User can rejoin via notification or the call will continue in background")
            }
        }

        // Updated only when the finishing branch above has not returned. PipManager gets the same
        // mode.
        isInPipMode = isInPictureInPictureMode
        pipManager.setInPipMode(isInPictureInPictureMode)

        // PipManager sees the activity as active only in full-screen: false while in PiP, true
        // after leaving it.
        if (isInPictureInPictureMode) {
            pipManager.setCallActivityActive(false)
        } else {
            pipManager.setCallActivityActive(true)
        }

        Log.d(TAG, "PiP mode changed: $isInPictureInPictureMode, isFinishing: $isFinishing, wasInPip: $wasInPipMode, isActivityStopped: $isActivityStopped")
    }
}

/**
 * Builds the call UI and drives the call through CallViewModel and PipManager. It loads call data
 * for callId and starts the WebRTC session once data and permissions are ready. It attaches
 * renderers as the screens hand them over and re-attaches them when the PiP mode changes. It ends
 * the activity through onCallEnded when the call closes, either locally via shouldNavigateHome or
 * from the other side.
 */
@Composable
private fun CallActivityContent(
    callId: String,
    callType: String,
    isInPipMode: Boolean,
    @Suppress("UNUSED_PARAMETER")
    isEnteringPipMode: Boolean = false,
    keepVideoInBackground: Boolean = false,
    onCallEnded: () -> Unit,
    @Suppress("UNUSED_PARAMETER")
    onBackPress: () -> Unit = {},
    @Suppress("UNUSED_PARAMETER")
    onFinish: () -> Unit = {}
) {
    // remember keeps one reference across recompositions. getInstance returns the same object the
    // activity holds.
    val pipManager = remember { PipManager.getInstance() }
    val pipState by pipManager.pipState.collectAsStateWithLifecycle()
    // Holds the last PiP control string, whose values match PipActions constants. The effect keyed
    // on it below consumes it.
    val pipControl by pipManager.pipControlFlow.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Without a navigation host, hiltViewModel is scoped to the activity, so the ViewModel and its
    // WebRTC state outlive recompositions.
    val viewModel: CallViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Empty when no one is signed in. The session effect compares it with uiState.userId to choose
    // the viewer role.
    val currentUserId = remember { FirebaseAuth.getInstance().currentUser?.uid ?: "" }
    // Starts true and is set from the user ids only when the session starts, so the UI shows the
    // viewer layout until then.
    var isViewerUser by remember { mutableStateOf(true) }
    // Shared by the early-end, remote-end and permission paths so that only one of them closes the
    // call, and only once.
    var hasHandledCallEnd by remember { mutableStateOf(false) }
    val isVideoCall = callType == "VIDEO"

    // Check initial permission state
    val initialHasPermissions = if (isVideoCall) {
        // Evaluated on each recomposition, but only the first value seeds the remembered state
        // below.
        PermissionHelper.hasVideoPermissions(context)
    } else {
        PermissionHelper.hasAudioPermissions(context)
    }

    // State to track if permissions are granted
    var hasPermissions by remember { mutableStateOf(initialHasPermissions) }

    // The dialog starts open only when permissions were missing at first composition.
    var showPermissionDialog by remember { mutableStateOf(!initialHasPermissions) }
    // Get EGL context once
    val eglContext = remember { viewModel.getEglContext() }

    // Only logs whether rendering can work. A null context on a video call is not acted on here.
    LaunchedEffect(eglContext) {
        if (eglContext != null) {
            Log.d(TAG, " EGL context available for video")
        } else if (isVideoCall) {
            Log.e(TAG, " EGL context is NULL - video won't work!")
        }
    }

    // Track if session has been started
    var hasStartedSession by remember(callId) { mutableStateOf(false) }

    // Full-screen renderers
    var localRenderer by remember(callId) { mutableStateOf<SurfaceViewRenderer?>(null) }
    // Keyed by callId, these renderers and hasStartedSession reset to null/false when onNewIntent
    // switches calls, so the new call starts and attaches fresh.
    var remoteRenderer by remember(callId) { mutableStateOf<SurfaceViewRenderer?>(null) }
    // PiP renderer for remote video (only attached in PiP mode)
    var pipRemoteRenderer by remember(callId) { mutableStateOf<SurfaceViewRenderer?>(null) }

    // Restarts for each callId, loading call data and status for the signed-in user. That fills
    // uiState, which the session effect waits on.
    LaunchedEffect(callId) {
        viewModel.loadCallDataFromCallId(callId, currentUserId)
        viewModel.observeCallStatusForUser(callId)
    }

    // Only logs when the content leaves composition or callId changes.
    DisposableEffect(callId) {
        onDispose {
            Log.d(TAG, "Call content disposed for callId: $callId")
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Handle lifecycle for video - pause when going to background (not PiP)
    DisposableEffect(lifecycleOwner, isVideoCall) {
        // Pauses capture on ON_PAUSE only for a video call that is neither in PiP nor asked to
        // keep video running. ON_RESUME always resumes capture for video calls.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Only pause video capture if NOT in PiP mode and NOT keeping video in background
                    if (isVideoCall && !isInPipMode && !keepVideoInBackground) {
                        Log.d(TAG, "📹 Lifecycle ON_PAUSE (not PiP) - pausing video capture")
                        viewModel.pauseVideoCapture()
                    } else if (isVideoCall && (isInPipMode || keepVideoInBackground)) {
                        Log.d(TAG, "📹 Lifecycle ON_PAUSE (PiP mode) - keeping video running")
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    // Always resume video when returning from background
                    if (isVideoCall) {
                        Log.d(TAG, "📹 Lifecycle ON_RESUME - resuming video capture")
                        viewModel.resumeVideoCapture()
                    }
                }
                else -> {}
            }
        }
        // Registered for as long as this composition stays. onDispose removes it when the
        // lifecycle owner or the call type changes.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Update PipManager with state changes
    LaunchedEffect(uiState) {
        // Runs on every uiState change, so PipManager's copy of names, mute and camera flags,
        // timer and balances stays current.
        pipManager.updateCallState(
            callId = callId,
            callType = callType,
            healerName = uiState.healerName,
            healerPhoto = uiState.healerPhoto,
            isMicMuted = uiState.isMicMuted,
            isCameraOff = uiState.isCameraOff,
            elapsedTime = uiState.elapsedTime,
            isViewerUser = uiState.isViewerUser,
            walletBalance = uiState.userBalance,
            healerSessionEarnings = uiState.healerSessionEarnings
        )
    }

    // Handle PiP controls
    LaunchedEffect(pipControl) {
        // Each handled control is cleared afterwards. The key then changes, so the same control
        // sent again re-runs this effect. Unknown values are left as they are.
        when (pipControl) {
            "toggle_mic" -> {
                Log.d(TAG, "PiP control: Toggle mic")
                viewModel.toggleMic()
                pipManager.clearPipControl()
            }
            "end_call" -> {
                Log.d(TAG, "PiP control: End call")
                // Missing user or healer ids are passed as "". The local user is recorded as the
                // one who ended the call.
                viewModel.endCall(uiState.userId ?: "", uiState.healerId ?: "", currentUserId)
                pipManager.clearPipControl()
            }
            "toggle_camera" -> {
                Log.d(TAG, "PiP control: Toggle camera")
                viewModel.toggleCamera()
                pipManager.clearPipControl()
            }
        }
    }

    // Detect if call is already ended (rejected/cancelled before activity launched)
    // If so, close immediately without starting session
    LaunchedEffect(uiState.callState, uiState.isLoading) {
        // Closes at once when loading finishes with a terminal status and no session has started.
        // For example, a call rejected before launch never reaches WebRTC.
        if (uiState.callState in listOf(CallState.COMPLETED, CallState.CANCELLED, CallState.REJECTED, CallState.NO_ANSWER)
            && !uiState.isLoading) {
            if (!hasHandledCallEnd && !hasStartedSession) {
                Log.d(TAG, " Call already ended (status: ${uiState.callState}) - closing activity immediately")
                hasHandledCallEnd = true
                // finishAndRemoveTask follows, and onDestroy then sends END_CALL to PipManager.
                onCallEnded()
            }
        }
    }

    // Auto-start session when data is loaded AND permissions are granted
    LaunchedEffect(callId, uiState.isLoading, uiState.userId, uiState.healerId, hasPermissions, uiState.callState) {
        // GUARD: Do NOT start session if the call is already in a terminal state
        if (uiState.callState in listOf(CallState.COMPLETED, CallState.CANCELLED, CallState.REJECTED, CallState.NO_ANSWER)) {
            // Returning here leaves hasStartedSession false, so no WebRTC work happens for a
            // finished call.
            Log.d(TAG, " Call in terminal state (${uiState.callState}) - not starting session")
            return@LaunchedEffect
        }

        // Starts only once per callId. It needs loading finished, both user and healer ids, and
        // granted permissions. Each of these is an effect key, so the last one to arrive triggers
        // the start.
        if (!uiState.isLoading && uiState.userId != null && uiState.healerId != null && hasPermissions && !hasStartedSession) {
            // Raised before any suspending call, so a re-launch of this effect for a changed key
            // cannot start a second session.
            hasStartedSession = true
            // The viewer is the party whose uid matches the call's userId. The healer side gets
            // false.
            isViewerUser = currentUserId == uiState.userId

            Log.d(TAG, " Starting session | isViewer: $isViewerUser | isVideo: $isVideoCall")

            // Start audio/video session
            val isNewSession = viewModel.startAudioVideoSession(callId, isViewerUser)

            // False means the ViewModel already had this session running, for example after
            // returning from PiP or an activity recreation.
            if (isNewSession) {
                // New session - start WebRTC
                Log.d(TAG, " New session - starting WebRTC")
                // The viewer starts the call and the other side joins it. Renderers may still be
                // null here; the attach effects below supply them later.
                if (isViewerUser) {
                    viewModel.startWebRTCCall(callId, currentUserId, isVideoCall, localRenderer, remoteRenderer)
                } else {
                    viewModel.joinWebRTCCall(callId, currentUserId, isVideoCall, localRenderer, remoteRenderer)
                }
            } else {
                // Session already active (PiP return) - just attach renderers, don't touch WebRTC
                Log.d(TAG, " Session already active - WebRTC preserved, just attaching renderers")
            }
        }
    }

    // Attach local renderer to WebRTC when available
    LaunchedEffect(localRenderer) {
        // Runs when a screen hands over its renderer. Renderers that arrive before the session has
        // started are attached by the mode-switch effect instead.
        if (localRenderer != null && hasStartedSession && isVideoCall) {
            Log.d(TAG, " Attaching local renderer")
            viewModel.setLocalVideoRenderer(localRenderer!!)
        }
    }

    // Attach full-screen remote renderer when available
    LaunchedEffect(remoteRenderer) {
        if (remoteRenderer != null && hasStartedSession && isVideoCall) {
            Log.d(TAG, " Attaching remote renderer (full-screen)")
            viewModel.setRemoteVideoRenderer(remoteRenderer!!)
        }
    }

    // Attach PiP remote renderer when available
    LaunchedEffect(pipRemoteRenderer) {
        // A PiP renderer replaces the full-screen one as the remote video target.
        if (pipRemoteRenderer != null && hasStartedSession && isVideoCall) {
            Log.d(TAG, " Attaching PiP remote renderer")
            viewModel.setRemoteVideoRenderer(pipRemoteRenderer!!)
        }
    }

    // When mode changes (full-screen ↔ PiP), explicitly re-attach renderers
    LaunchedEffect(isInPipMode, hasStartedSession) {
        // Also keyed on hasStartedSession, so this runs once when the session starts as well as on
        // every switch between PiP and full-screen.
        if (!hasStartedSession || !isVideoCall) return@LaunchedEffect

        Log.d(TAG, " Mode switched to: ${if (isInPipMode) "PiP" else "Full-screen"}")

        // When switching to PiP: Always resume video (it might have been paused by lifecycle)
        if (isInPipMode) {
            Log.d(TAG, "📹 Resuming video for PiP mode (in case it was paused)")
            viewModel.resumeVideoCapture()
        }

        // Wait for renderers to be ready with retry logic
        var attempts = 0
        val maxAttempts = 5
        while (attempts < maxAttempts) {
            // Delays grow by 50 ms per attempt. Five attempts wait 50+100+150+200+250, or 750 ms
            // in total, before giving up.
            delay(50L * (attempts + 1))  // 50ms, 100ms, 150ms, 200ms, 250ms
            attempts++

            val success = if (isInPipMode) {
                // Entering PiP: Explicitly attach the PiP renderer
                pipRemoteRenderer?.let { renderer ->
                    Log.d(TAG, " Mode switch (attempt $attempts): Attaching PiP remote renderer")
                    // In PiP, success only needs the PiP remote renderer.
                    viewModel.setRemoteVideoRenderer(renderer)
                    true
                } ?: false
            } else {
                // Exiting PiP: Re-attach full-screen renderers
                var success = true
                // In full-screen, each renderer that is present is still attached on every
                // attempt, but success needs both of them.
                localRenderer?.let { renderer ->
                    Log.d(TAG, " Mode switch (attempt $attempts): Attaching local renderer")
                    viewModel.setLocalVideoRenderer(renderer)
                } ?: run { success = false }

                remoteRenderer?.let { renderer ->
                    Log.d(TAG, " Mode switch (attempt $attempts): Attaching remote renderer")
                    viewModel.setRemoteVideoRenderer(renderer)
                } ?: run { success = false }

                success
            }

            if (success) {
                Log.d(TAG, " Renderers attached successfully on attempt $attempts")
                break
            }

            // The loop then ends with renderers possibly unattached. Later renderer callbacks can
            // still attach them through the effects above.
            if (attempts >= maxAttempts) {
                Log.w(TAG, " Failed to attach renderers after $maxAttempts attempts")
            }
        }
    }

    // Handle navigation to home after call end
    LaunchedEffect(uiState.shouldNavigateHome) {
        // The local end path stops WebRTC and acknowledges the navigation flag. Only the viewer,
        // when a healer is known, gets a post-call destination in PipManager. Then state is
        // cleared and the activity closes.
        if (uiState.shouldNavigateHome) {
            viewModel.endWebRTCCall()
            viewModel.onNavigatedHome()

            // Set post-call navigation for USER
            if (isViewerUser && uiState.healerId != null) {
                // Stored in PipManager so it is still available after this activity is gone.
                pipManager.setPostCallNavigation(
                    healerId = uiState.healerId!!,
                    healerName = uiState.healerName,
                    healerPhoto = uiState.healerPhoto
                )
                Log.d(TAG, " Set post-call navigation to ConnectAgain for healer: ${uiState.healerName}")
            }

            // clearState runs before onCallEnded, so onDestroy's END_CALL finds no stale call
            // state.
            pipManager.clearState()
            onCallEnded()
        }
    }

    // Handle call end from external source (other party ended the call)
    LaunchedEffect(uiState.callState, uiState.endMessage) {
        // Ignores ends started here, while isEndingCall is set or the review dialog is up. Only
        // COMPLETED and CANCELLED count as ended by the other party.
        if ((uiState.callState == CallState.COMPLETED || uiState.callState == CallState.CANCELLED)
            // showReviewDialog: this user's own endCall has already saved the call, even when
            // the status echo arrives after isEndingCall is cleared.
            && !uiState.isEndingCall && !uiState.showReviewDialog && !hasHandledCallEnd) {
            // Set before the first suspension. If a key changes during the delay and this effect
            // restarts, the guard blocks a second run.
            hasHandledCallEnd = true

            // Stop all media immediately
            viewModel.endWebRTCCall()
            Log.d(TAG, "WebRTC stopped - other party ended")

            // Show toast message
            uiState.endMessage?.let { message ->
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                // The effect suspends so the toast can show before the activity may close.
                delay(1500)  // Give time for toast to show
            }

            // Determine if this user should save data
            if (isViewerUser) {
                // USER: Save call data (healer ended the call)
                Log.d(TAG, "Healer ended call - USER saving data")
                // The viewer saves the call. endedBy falls back to the local uid, and this branch
                // does not call onCallEnded itself.
                viewModel.endCall(currentUserId, uiState.healerId ?: "", uiState.endedBy ?: currentUserId)
            } else {
                // HEALER: Just reset status (user will save data)
                Log.d(TAG, "User ended call - HEALER resetting status")
                // The healer only resets their own status, then clears PipManager and closes the
                // activity.
                uiState.healerId?.let { viewModel.resetHealerStatusOnCallEnd(it) }
                pipManager.clearState()
                onCallEnded()
            }
        }
    }

    // Fills the window. The permission dialog and then either the PiP view or the full call UI are
    // composed inside it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Permission dialog - shown if permissions not granted
        if (showPermissionDialog) {
            // Granting sets hasPermissions, which is a key of the session effect, so the session
            // can start. Denying ends the call through the ViewModel.
            CallPermissionDialog(
                isVideoCall = isVideoCall,
                onPermissionsGranted = {
                    hasPermissions = true
                    showPermissionDialog = false
                    Log.d(TAG, " ${if (isVideoCall) "Camera & Audio" else "Audio"} permissions granted")
                },
                onPermissionsDenied = {
                    showPermissionDialog = false
                    Log.w(TAG, " Permissions denied, ending call")
                    // End the call if permissions denied
                    viewModel.endCall(uiState.userId ?: "", uiState.healerId ?: "", currentUserId)
                }
            )
        }

        // PiP shows only the compact view. The gift and review UI below sit in the full-screen
        // branch and are not shown in PiP.
        if (isInPipMode) {
            // Use the reusable PipCallView composable
            PipCallView(
                callType = callType,
                userName = uiState.userName,
                userPhoto = uiState.userPhoto,
                healerName = uiState.healerName,
                healerPhoto = uiState.healerPhoto,
                elapsedTime = uiState.elapsedTime,
                isMuted = uiState.isMicMuted,
                isRemoteCameraOff = uiState.isRemoteCameraOff,
                isViewerUser = isViewerUser,
                eglContext = viewModel.getEglContext(),
                modifier = Modifier.fillMaxSize(),
                onRemoteRendererReady = if (isVideoCall) { renderer ->
                    // Store the PiP remote renderer - will be attached to WebRTC when session starts
                    pipRemoteRenderer = renderer
                    // Attached to WebRTC by the pipRemoteRenderer effect once a session exists.
                    Log.d(TAG, " PiP remote renderer ready")
                } else null
            )
        } else {
            // Full call UI
            if (isVideoCall) {
                // Audio routing state from the ViewModel. Collection is lifecycle-aware.
                val currentAudioDevice by viewModel.currentAudioDevice.collectAsStateWithLifecycle()
                val availableAudioDevices by viewModel.availableAudioDevices.collectAsStateWithLifecycle()
                val isBluetoothConnected by viewModel.isBluetoothConnected.collectAsStateWithLifecycle()
                val isWiredHeadsetConnected by viewModel.isWiredHeadsetConnected.collectAsStateWithLifecycle()

                // The screen's names are from the full-screen side: isHealerView shows the healer
                // full screen with the wallet (healerEarnings) and the user's earnings otherwise;
                // isRemoteVideoEnabled false draws the camera-off overlay; onHealerRenderer is the
                // small local preview and onUserRenderer the full-screen remote video.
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
                    isHealerView = isViewerUser,
                    audioDevice = currentAudioDevice,
                    availableDevices = availableAudioDevices,
                    showAudioOutputDialog = uiState.showAudioDeviceSelector,
                    isSpeakerOn = uiState.isSpeakerOn,
                    onToggleMic = { viewModel.toggleMic() },
                    onEndCall = { viewModel.endCall(uiState.userId ?: "", uiState.healerId ?: "", currentUserId) },
                    onSwitchCamera = { viewModel.switchCamera() },
                    eglContext = viewModel.getEglContext(),
                    onHealerRenderer = { localRenderer = it },
                    onUserRenderer = { remoteRenderer = it },
                    onAudioOutputClick = { viewModel.showAudioDeviceSelector() },
                    onAudioDeviceSelected = { device -> viewModel.selectAudioDevice(device) },
                    onDismissAudioOutput = { viewModel.hideAudioDeviceSelector() },
                    onSendGift = { viewModel.showGiftDialog() },
                    onToggleCamera = { viewModel.toggleCamera() },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Only "AUDIO" draws the audio screen. Any other non-"VIDEO" type draws no call
                // screen.
                if (callType == "AUDIO") {
                    val currentAudioDevice by viewModel.currentAudioDevice.collectAsStateWithLifecycle()
                    val availableAudioDevices by viewModel.availableAudioDevices.collectAsStateWithLifecycle()
                    val isBluetoothConnected by viewModel.isBluetoothConnected.collectAsStateWithLifecycle()
                    val isWiredHeadsetConnected by viewModel.isWiredHeadsetConnected.collectAsStateWithLifecycle()

                    ActiveAudioCallScreen(
                        userName = uiState.userName,
                        userImageUrl = uiState.userPhoto,
                        healerName = uiState.healerName,
                        healerImageUrl = uiState.healerPhoto,
                        elapsedTime = uiState.elapsedTime,
                        walletBalance = uiState.userBalance,
                        earnings = uiState.healerSessionEarnings,
                        isMuted = uiState.isMicMuted,
                        isUser = isViewerUser,
                        isLoading = uiState.isEndingCall,
                        audioDevice = currentAudioDevice,
                        audioDevices = availableAudioDevices,
                        showAudioOutputDialog = uiState.showAudioDeviceSelector,
                        isSpeakerOn = uiState.isSpeakerOn,
                        onToggleMic = { viewModel.toggleMic() },
                        onEndCall = { viewModel.endCall(uiState.userId ?: "", uiState.healerId ?: "", currentUserId) },
                        onAudioOutputClick = { viewModel.showAudioDeviceSelector() },
                        onDeviceSelected = { device -> viewModel.selectAudioDevice(device) },
                        onDismissAudioOutput = { viewModel.hideAudioDeviceSelector() },
                        onSendGift = { viewModel.showGiftDialog() },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // Gift dialog - only for USER viewer (sending gifts to healer)
            if (uiState.showGiftDialog && isViewerUser) {
                // Sending is only possible for the viewer. The dialog shows the balance and a
                // loading state while a gift is being sent.
                GiftDialog(
                    gifts = defaultGifts,
                    currentBalance = uiState.userBalance,
                    isLoading = uiState.isSendingGift,
                    onDismiss = { viewModel.hideGiftDialog() },
                    onGiftSelected = { gift -> viewModel.sendGift(gift) }
                )
            }

            // Gift animation - different view for sender (USER) vs receiver (HEALER)
            uiState.lastGiftSent?.let { gift ->
                if (uiState.showGiftSentAnimation) {
                    // The lastGiftSent object drives both sides. The viewer gets a sent
                    // confirmation and the healer a received notice naming the user.
                    if (isViewerUser) {
                        // USER sees "Gift Sent!" confirmation
                        GiftSentAnimation(
                            giftName = gift.name,
                            giftTokens = gift.tokens,
                            onDismiss = { viewModel.dismissGiftAnimation() }
                        )
                    } else {
                        // HEALER sees notification with sender's name and gift details
                        GiftReceivedAnimation(
                            senderName = uiState.userName,  // Show who sent the gift
                            giftName = gift.name,
                            giftTokens = gift.tokens,
                            onDismiss = { viewModel.dismissGiftAnimation() }
                        )
                    }
                }
            }

            // Review dialog - shown for USER
            if (uiState.showReviewDialog && isViewerUser) {
                // Only the viewer sees it. showReviewDialog also stops the remote-end effect from
                // treating this user's own end as the other party's.
                ReviewDialog(
                    healerName = uiState.healerName,
                    onSubmit = { rating, comment -> viewModel.submitReview(rating, comment) },
                    onSkip = { viewModel.skipReview() },
                    isSubmitting = uiState.isSubmittingReview
                )
            }
        }
    }
}
