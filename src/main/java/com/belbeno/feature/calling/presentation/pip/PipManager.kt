package com.belbeno.feature.calling.presentation.pip

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import android.util.Rational
import androidx.core.content.ContextCompat

import com.belbeno.belbeno.fcm.NotificationChannels

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * PipManager - Singleton to manage PiP state and actions
 *
 * Purpose:
 * - Holds PiP state (call info, timer, mute state)
 * - Provides reactive flow for UI updates
 * - Handles PiP control actions (mute, camera, end call)
 * - Manages BroadcastReceiver for remote actions
 */
class PipManager private constructor() {

    // PiP state flow
    private val _pipState = MutableStateFlow(PipState())
    val pipState: StateFlow<PipState> = _pipState.asStateFlow()

    // PiP control action flow
    private val _pipControlFlow = MutableStateFlow<String?>(null)
    val pipControlFlow: StateFlow<String?> = _pipControlFlow.asStateFlow()

    // BroadcastReceiver for PiP actions
    @Volatile
    private var pipControlReceiver: BroadcastReceiver? = null
    private val receiverLock = Any()

    // CallActivity active flag
    private val _isCallActivityActive = MutableStateFlow(false)
    val isCallActivityActive: StateFlow<Boolean> = _isCallActivityActive.asStateFlow()

    // Active PiP session call ID (tracks which call session is currently active in PiP)
    @Volatile
    private var _activeSessionCallId: String? = null

    // ========== Post-Call Navigation State ==========
    // Stores healer info from an active call
    private val _postCallNavigation = MutableStateFlow<PostCallNavigation?>(null)
    val postCallNavigation: StateFlow<PostCallNavigation?> = _postCallNavigation.asStateFlow()

    /**
     * Set post-call navigation info.
     */
    fun setPostCallNavigation(healerId: String, healerName: String, healerPhoto: String?) {
        _postCallNavigation.value = PostCallNavigation(healerId, healerName, healerPhoto)
        Log.d(TAG, "Post-call navigation set: healerId=$healerId, healerName=$healerName")
    }

    /**
     * Clear post-call navigation info.
     */
    fun clearPostCallNavigation() {
        _postCallNavigation.value = null
        Log.d(TAG, "Post-call navigation cleared")
    }

    // Build PiP remote actions — delegates to NotificationHelper
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.O)
    private fun buildPipActions(
        activity: Activity,
        isMicMuted: Boolean,
        isCameraOff: Boolean,
        isVideoCall: Boolean
    ): List<RemoteAction> {
        val actions = mutableListOf<RemoteAction>()

        // End call action
        val endCallIntent = Intent("com.belbeno.pip.CONTROL").apply {
            putExtra("control_type", "end_call")
            // The package restriction makes the broadcast reach only this app, which matches the
            // receiver being registered as not exported.
            setPackage(activity.packageName)
        }
        // Each action needs its own request code (0, 1, 2). The intents share an action and differ
        // only in extras, which PendingIntent matching ignores, so a shared code would let
        // FLAG_UPDATE_CURRENT overwrite one button's extra with another's.
        val endCallPendingIntent = PendingIntent.getBroadcast(
            activity, 0, endCallIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        actions.add(NotificationHelper.createEndCallAction(
            Icon.createWithResource(activity, android.R.drawable.ic_menu_close_clear_cancel),
            endCallPendingIntent
        ))

        // Mute/unmute action
        val muteIntent = Intent("com.belbeno.pip.CONTROL").apply {
            putExtra("control_type", "toggle_mic")
            setPackage(activity.packageName)
        }
        val mutePendingIntent = PendingIntent.getBroadcast(
            activity, 1, muteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        actions.add(NotificationHelper.createToggleMicAction(
            Icon.createWithResource(activity, if (isMicMuted) android.R.drawable.stat_notify_call_mute else android.R.drawable.ic_btn_speak_now),
            if (isMicMuted) "Unmute" else "Mute",
            mutePendingIntent
        ))

        // Camera toggle — only add if NOT audio-only call
        if (isVideoCall) {
            val cameraIntent = Intent("com.belbeno.pip.CONTROL").apply {
                putExtra("control_type", "toggle_camera")
                setPackage(activity.packageName)
            }
            val cameraPendingIntent = PendingIntent.getBroadcast(
                activity, 2, cameraIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            actions.add(NotificationHelper.createToggleCameraAction(
                Icon.createWithResource(activity, android.R.drawable.ic_menu_camera),
                if (isCameraOff) "Camera On" else "Camera Off",
                cameraPendingIntent
            ))
        }

        return actions
    }

    // Setup PiP params with aspect ratio + actions
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.O)
    fun buildPipParams(
        activity: Activity,
        sourceRectHint: android.graphics.Rect? = null,
        isMicMuted: Boolean = false,
        isCameraOff: Boolean = false,
        isVideoCall: Boolean = true
    ): PictureInPictureParams {
        val params = NotificationChannels.newPipParamsBuilder()

        // 16:9 aspect ratio for video calls, 1:1 otherwise
        NotificationChannels.applyAspectRatio(params, if (isVideoCall) Rational(16, 9) else Rational(1, 1))

        // Source rect hint for smooth transition
        if (sourceRectHint != null) {
            // With no hint, the system chooses its own entry animation.
            NotificationChannels.setSourceRect(params, sourceRectHint)
        }

        // Actions: end call + mute + (camera if video call)
        NotificationChannels.applyActions(params, buildPipActions(activity, isMicMuted, isCameraOff, isVideoCall))

        // Seamless resize + auto-enter setting (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PipCompat.enableSeamlessResize(params)
            // Auto-enter stays off, so PiP starts only through an explicit enterPipMode call.
            params.setAutoEnterEnabled(false)
        }

        return params.build()
    }

    /**
     * Update PiP state with call info.
     */
    fun updateCallState(
        callId: String,
        callType: String,
        healerName: String,
        healerPhoto: String?,
        isMicMuted: Boolean,
        isCameraOff: Boolean,
        elapsedTime: String,
        isViewerUser: Boolean,
        walletBalance: Int,
        healerSessionEarnings: Int
    ) {
        // Copying keeps isInPipMode, which this call never changes.
        _pipState.value = _pipState.value.copy(
            callId = callId,
            callType = callType,
            healerName = healerName,
            healerPhoto = healerPhoto,
            isMicMuted = isMicMuted,
            isCameraOff = isCameraOff,
            elapsedTime = elapsedTime,
            isViewerUser = isViewerUser,
            walletBalance = walletBalance,
            healerSessionEarnings = healerSessionEarnings
        )
    }

    /**
     * Set PiP mode state (called when entering/exiting PiP)
     */
    fun setInPipMode(isInPip: Boolean) {
        // Only the PiP flag changes here, so call info set by updateCallState is kept.
        _pipState.value = _pipState.value.copy(isInPipMode = isInPip)
        Log.d(TAG, "PiP mode: $isInPip")
    }

    /**
     * Set CallActivity active state
     */
    fun setCallActivityActive(isActive: Boolean) {
        _isCallActivityActive.value = isActive
        Log.d(TAG, "CallActivity active: $isActive")
    }

    /**
     * Handle PiP control actions from BroadcastReceiver
     */
    fun onPipControlAction(action: String) {
        // StateFlow drops a value equal to the current one, so the same control twice in a row
        // reaches collectors only if clearPipControl ran in between.
        _pipControlFlow.value = action
        Log.d(TAG, "PiP control action: $action")
    }

    /**
     * Clear PiP control flow after processing
     */
    fun clearPipControl() {
        _pipControlFlow.value = null
    }

    /**
     * Enter PiP mode from Activity.
     */
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.O)
    fun enterPipMode(activity: Activity): Boolean {
        return try {
            val state = _pipState.value
            // Any callType other than exactly "VIDEO", including the default "AUDIO", gives a 1:1
            // window with no camera button.
            val params = buildPipParams(activity, isMicMuted = state.isMicMuted, isCameraOff = state.isCameraOff, isVideoCall = state.callType == "VIDEO")
            // Returns false instead of throwing when the system refuses PiP, so callers can fall
            // back.
            NotificationHelper.enterPictureInPicture(activity, params)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to enter PiP mode: ${e.message}", e)
            false
        }
    }

    /**
     * Update PiP params (for actions / elapsed timer changes)
     * WebRTC media state (mic/camera) is read from _pipState (set by updateCallState).
     */
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.O)
    fun updatePipParams(activity: Activity) {
        try {
            val state = _pipState.value
            // Failures are logged without rethrowing, so a stale set of buttons can stay on screen
            // until the next successful update.
            activity.setPictureInPictureParams(buildPipParams(activity, isMicMuted = state.isMicMuted, isCameraOff = state.isCameraOff, isVideoCall = state.callType == "VIDEO"))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update PiP params: ${e.message}")
        }
    }

    /**
     * Register PiP control receiver (only if not already registered).
     */
    fun registerPipReceiver(context: Context) {
        synchronized(receiverLock) {
            // Registration is idempotent: a second call keeps the first receiver rather than
            // registering a duplicate.
            if (pipControlReceiver != null) {
                Log.d(TAG, "PiP receiver already registered, skipping")
                return
            }

            pipControlReceiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    // Broadcasts without a control_type extra are ignored.
                    intent?.getStringExtra("control_type")?.let { action ->
                        onPipControlAction(action)
                    }
                }
            }

            val filter = IntentFilter("com.belbeno.pip.CONTROL")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    NotificationChannels.registerReceiverCompat(context, pipControlReceiver!!, filter)
                } else {
                    ContextCompat.registerReceiver(
                        context,
                        pipControlReceiver!!,
                        filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
                Log.d(TAG, "PiP receiver registered")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to register PiP receiver: ${e.message}")
                // Reset so a later call can try registering again rather than seeing a receiver
                // that was never registered.
                pipControlReceiver = null
            }
        }
    }

    /**
     * Unregister PiP control receiver
     */
    fun unregisterPipReceiver(context: Context) {
        synchronized(receiverLock) {
            pipControlReceiver?.let { receiver ->
                try {
                    context.unregisterReceiver(receiver)
                    Log.d(TAG, "PiP receiver unregistered")
                } catch (e: IllegalArgumentException) {
                    // Receiver was not registered
                    Log.d(TAG, "Receiver was not registered")
                } catch (e: Exception) {
                    // Catch any other unexpected exceptions
                    Log.w(TAG, "Error unregistering receiver: ${e.message}")
                }
            }
            // Cleared even when unregistering threw, so the next register call always creates and
            // registers a fresh receiver.
            pipControlReceiver = null
        }
    }

    /**
     * Clear all state
     */
    fun clearState() {
        // Post-call navigation is not part of this reset and survives clearState.
        _pipState.value = PipState()
        _pipControlFlow.value = null
        _isCallActivityActive.value = false
        _activeSessionCallId = null  // Clear the active session flag
        Log.d(TAG, "PiP state cleared")
    }

    // ========== Session Lifecycle Management ==========

    /**
     * Check if a PiP session is already active for the given call ID.
     *
     * @param callId The call ID to check
     * @return true if a PiP session is already active for this call
     */
    fun isSessionActiveFor(callId: String): Boolean {
        return _activeSessionCallId == callId
    }

    /**
     * Mark that a PiP session is active for the given call ID.
     *
     * @param callId The call ID to mark as active
     * @return true if the session was newly marked, false if it was already active
     */
    fun markSessionActive(callId: String): Boolean {
        synchronized(this) {
            // Returns true only when the ID changes. Calling it again for the same call returns
            // false, so setup keyed on it runs once per call.
            if (_activeSessionCallId != callId) {
                _activeSessionCallId = callId
                Log.d(TAG, "Session marked active for call: $callId")
                return true
            } else {
                Log.d(TAG, "Session already active for call: $callId - skipping re-initialization")
            }
        }
        return false
    }

    /**
     * Clear the active session flag.
     */
    fun clearActiveSession() {
        val previousSessionId = _activeSessionCallId
        _activeSessionCallId = null
        Log.d(TAG, "Active session cleared (was: $previousSessionId)")
    }

    companion object {
        private const val TAG = "PipManager"

        @Volatile
        private var INSTANCE: PipManager? = null

        fun getInstance(): PipManager {
            // Double-checked locking: the volatile INSTANCE lets the lock be skipped once set, and
            // the second check inside the lock stops two threads creating two instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PipManager().also { INSTANCE = it }
            }
        }

        /**
         * Check if PiP is supported on this device
         */
        fun isPipSupported(context: Context): Boolean {
            // PiP APIs start at API 26 (O), so older devices always report false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            } else {
                false
            }
        }
    }
}
