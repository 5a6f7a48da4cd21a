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
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.theme.BelbeNoTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dedicated activity for handling calls with Picture-in-Picture support.
 */
@AndroidEntryPoint
class CallActivity : Hilt_CallActivity() {

    private var callId: String = ""
    private var callType: String = "AUDIO"
    private var wasInPipMode = false
    private var isActivityStopped = false
    private var exitedPipAt = 0L

    private var isInPipMode by mutableStateOf(false)
    private var isEnteringPipMode by mutableStateOf(false)

    private val pipManager = PipManager.getInstance()

    companion object {
        private const val TAG = "calltest"
        private const val EXTRA_CALL_ID = "call_id"
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_HEALER_ID = "healer_id"

        fun createIntent(
            context: Context,
            callId: String,
            callType: String,
            userId: String? = null,
            healerId: String? = null,
        ): Intent {
            return Intent(context, CallActivity::class.java).apply {
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_CALL_TYPE, callType)
                userId?.let { putExtra(EXTRA_USER_ID, it) }
                healerId?.let { putExtra(EXTRA_HEALER_ID, it) }
                // NEW_TASK lets callers start this from a non-activity context; CLEAR_TOP removes
                // activities above an existing instance in the task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves callId empty and callType "AUDIO".
        callId = intent.getStringExtra(EXTRA_CALL_ID) ?: ""
        callType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: "AUDIO"

        val isRecreation = savedInstanceState != null
        // Only logged; nothing below branches on it.
        val sessionActive = pipManager.isSessionActiveFor(callId)

        Log.d(TAG, "CallActivity onCreate | callId: $callId | isRecreation: $isRecreation | sessionActive: $sessionActive")

        // Make activity fill the entire screen including status bar and navigation bar
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Transparent so content drawn edge to edge shows behind the status bar.
        window.statusBarColor = Color.Transparent.toArgb()

        // Register PiP receiver and activate session
        pipManager.registerPipReceiver(this)
        pipManager.setCallActivityActive(true)

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Consumes every back press, so back never finishes the activity; finishing would end
            // the call in onDestroy.
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        // Configure PiP params
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PipManager.isPipSupported(this)) {
                // Exactly "VIDEO" gets 16:9; every other callType gets a square window.
                val builder = PictureInPictureParams.Builder()
                    .setAspectRatio(if (callType == "VIDEO") Rational(16, 9) else Rational(1, 1))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 the system can enter PiP on its own when the user goes home.
                    builder.setAutoEnterEnabled(true)
                    builder.setSeamlessResizeEnabled(true)
                }

                setPictureInPictureParams(builder.build())
            }
        }

        // onEndCall only finishes and removes the task; onDestroy then sees isFinishing and sends
        // END_CALL.
        setContent {
            BelbeNoTheme {
                CallActivityContent(
                    callId = callId,
                    callType = callType,
                    isInPipMode = isInPipMode,
                    isEnteringPipMode = isEnteringPipMode,
                    onEndCall = {
                        finishAndRemoveTask()
                    },
                    onBackPress = { handleBackPress() },
                )
            }
        }
    }

    // Tries to enter PiP when the device supports it; returns whether it was entered
    private fun enterPipModeIfSupported(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PipManager.isPipSupported(this)) {
            // Any failure counts as not entered, so callers take their fallback path.
            return try {
                pipManager.enterPipMode(this)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to enter PiP: ${e.message}")
                false
            }
        }
        return false
    }

    private fun handleBackPress() {
        Log.d(TAG, "handleBackPress - isInPipMode: $isInPipMode")
        if (!isInPipMode) {
            // Set before the attempt so onStop during the transition is not read as a PiP
            // dismissal; cleared on failure because no PiP change callback will clear it.
            isEnteringPipMode = true
            if (!enterPipModeIfSupported()) {
                isEnteringPipMode = false
                // Backgrounds the task instead of finishing it, so the call keeps running.
                moveTaskToBack(true)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Extras missing from the new intent keep the current values.
        val newCallId = intent.getStringExtra(EXTRA_CALL_ID) ?: callId
        val newCallType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: callType
        val oldCallId = callId

        Log.d(TAG, "onNewIntent - callId: $newCallId (was: $oldCallId), callType: $newCallType, isInPiP: $isInPipMode")

        // Update call info
        callId = newCallId
        callType = newCallType

        // While in PiP, bring the task to the front to show full screen
        if (isInPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "Exiting PiP mode to show full screen")
            try {
                // Move this task to the front
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // May throw SecurityException without the REORDER_TASKS permission; the activity
                // then stays in PiP.
                am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: SecurityException) {
                Log.e(TAG, "Cannot move task to front: ${e.message}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pipManager.setCallActivityActive(true)
    }

    override fun onPause() {
        super.onPause()
        // While in PiP the activity is paused but still visible; onPictureInPictureModeChanged
        // sets the flag then.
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

        // Long.MAX_VALUE when PiP was never exited, so the 2000 ms check below fails. Exit at
        // 10000 and stop at 11500 gives 1500, which passes.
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
            pipManager.onPipControlAction(PipActions.CONTROL_END_CALL)
            // Returns so the auto-enter below does not run on a finishing call.
            return
        }

        // If we're in PIP mode, don't auto-enter again (PIP is already active)
        if (isInPipMode) {
            Log.d(TAG, "📱 onStop while in PIP - call continues in background, PIP stays visible")
            return
        }

        // Try to enter PiP mode when going to background (if not already in PiP)
        if (!isInPipMode && !isFinishing) {
            // Not cleared on success; onPictureInPictureModeChanged clears it.
            isEnteringPipMode = true
            if (!enterPipModeIfSupported()) {
                isEnteringPipMode = false
            }
        }
    }

    override fun onDestroy() {
        pipManager.unregisterPipReceiver(this)
        pipManager.setCallActivityActive(false)
        wasInPipMode = false
        exitedPipAt = 0

        // Ensure call is ended when activity is finishing
        if (isFinishing) {
            Log.d(TAG, "CallActivity finishing - ensuring call is ended")
            // Can follow an END_CALL already sent from onStop or onPictureInPictureModeChanged.
            pipManager.onPipControlAction(PipActions.CONTROL_END_CALL)
            pipManager.clearState()
        }

        Log.d(TAG, "CallActivity onDestroy (isFinishing: $isFinishing)")
        super.onDestroy()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Log.d(TAG, "onUserLeaveHint - entering PiP")
        // Same set-then-clear-on-failure rule as handleBackPress.
        isEnteringPipMode = true
        if (!enterPipModeIfSupported()) {
            isEnteringPipMode = false
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Cleared on every transition, entering or leaving.
        isEnteringPipMode = false

        // Track when user exits PIP mode - but don't end call if activity is stopped
        if (isInPictureInPictureMode) {
            wasInPipMode = true
            // Zero marks "not exited since entering", which onStop reads as no recent exit.
            exitedPipAt = 0
        } else {
            // Read by onStop to spot a dismissal within 2000 ms.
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

        // Updated only after the dismissal branch; a dismissal returns before this, leaving both
        // flags unchanged.
        isInPipMode = isInPictureInPictureMode
        pipManager.setInPipMode(isInPictureInPictureMode)

        if (isInPictureInPictureMode) {
            // The activity counts as active only while full screen; PiP clears it.
            pipManager.setCallActivityActive(false)
        } else {
            pipManager.setCallActivityActive(true)
        }

        Log.d(TAG, "PiP mode changed: $isInPictureInPictureMode, isFinishing: $isFinishing, wasInPip: $wasInPipMode, isActivityStopped: $isActivityStopped")
    }
}
