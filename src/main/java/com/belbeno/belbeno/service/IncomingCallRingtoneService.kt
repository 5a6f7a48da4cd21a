/*
 * Rings for an incoming call as a foreground service: on a start intent it shows a call
 * notification with a full-screen intent, plays a looping ringtone, vibrates in a repeating
 * pattern and holds a partial wake lock. Ringing ends through stopRingingAndService in three ways:
 * a Firestore listener on calls/{callId}, an RTDB listener on call_status/{callId}, or a 60 s
 * handler timeout. stopRingingAndService calls stopRinging and then stopSelf. The nullable fields
 * record which resources are live, so stopRinging can run from any of these paths and again from
 * onDestroy without repeating cleanup. Callers use the companion start and stop helpers rather
 * than building intents themselves.
 */
package com.belbeno.belbeno.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.R
import com.belbeno.belbeno.fcm.NotificationChannels
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

import java.io.File

/**
 * Foreground Service that plays ringtone, vibrates, and shows notification
 * for incoming calls.
 *
 * Respects phone silent/vibrate mode settings.
 * Stops automatically when the call reaches a terminal state or after a max ringing timeout.
 */
class IncomingCallRingtoneService : Service() {

    companion object {
        private const val TAG = "CallTest Ringtone"
        /**
         * The same id goes to startForeground and is removed by stopForeground, so only one
         * ringing notification exists at a time.
         */
        private const val NOTIFICATION_ID = 999
        /**
         * Used both to post the notification and to check whether createNotificationChannel still
         * has work to do.
         */
        private const val CHANNEL_ID = "belbeno_calls"

        const val EXTRA_CALLER_NAME = "caller_name"
        const val EXTRA_CALL_ID = "call_id"
        const val EXTRA_HEALER_ID = "healer_id"
        const val EXTRA_CUSTOM_RINGTONE_URI = "custom_ringtone_uri"
        /**
         * buildNotification writes "user_id" and "call_type" as literals; these equal
         * EXTRA_USER_ID and EXTRA_CALL_TYPE, so the activity can read them with these constants.
         */
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_CALL_TYPE = "call_type"

        /**
         * onStartCommand rings only for ACTION_START_RINGING; ACTION_STOP_RINGING, any other
         * action and a null intent all end in stopSelf.
         */
        const val ACTION_START_RINGING = "com.belbeno.START_RINGING"
        const val ACTION_STOP_RINGING = "com.belbeno.STOP_RINGING"

        private const val WAKE_LOCK_TAG = "BelbeNo:IncomingCallWakeLock"

        /**
         * Starts the ringtone service with call details.
         */
        fun start(
            context: Context,
            callerName: String,
            callId: String?,
            healerId: String?,
            customRingtoneUri: String? = null,
            userId: String? = null,
            callType: String? = null,
        ) {
            // callId and healerId are put even when null, and onStartCommand turns null into "".
            // The optional extras are added only when non-null.
            val intent = Intent(context, IncomingCallRingtoneService::class.java).apply {
                action = ACTION_START_RINGING
                putExtra(EXTRA_CALLER_NAME, callerName)
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_HEALER_ID, healerId)
                customRingtoneUri?.let { putExtra(EXTRA_CUSTOM_RINGTONE_URI, it) }
                userId?.let { putExtra(EXTRA_USER_ID, it) }
                callType?.let { putExtra(EXTRA_CALL_TYPE, it) }
            }
            // On O and later the service must reach startForeground soon after this call;
            // startRinging does so early. Any exception is logged and swallowed, so the caller
            // cannot tell whether the start worked.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
                Log.d(TAG, "Ringtone service start requested")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start ringtone service: ${e.message}")
            }
        }

        /**
         * Stops the ringtone service.
         */
        fun stop(context: Context) {
            // This does not send ACTION_STOP_RINGING. stopService returns true only if a running
            // instance was stopped, and cleanup then happens through onDestroy calling
            // stopRinging.
            try {
                val intent = Intent(context, IncomingCallRingtoneService::class.java)
                val stopped = context.stopService(intent)
                if (stopped) {
                    Log.d(TAG, "Ringtone service stopped")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to stop ringtone service: ${e.message}")
            }
        }
    }

    /**
     * Main-looper handler that runs only the max-ringing timeout; onDestroy clears every callback
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 60_000 ms is 60 s. The wake lock timeout and the notification's setTimeoutAfter use the same
     * length.
     */
    private val MAX_RINGING_DURATION_MS = 60_000L // 60 seconds auto-stop
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Guards startRinging against duplicate starts. The timeout runnable reads it, and stopRinging
     * clears it before anything else.
     */
    private var isRinging = false
    private var currentCallId: String? = null
    /**
     * currentUserId and currentCallType are overwritten by every start intent and read by
     * buildNotification; stopRinging does not clear them.
     */
    private var currentUserId: String? = null
    private var currentCallType: String? = null
    private var callStatusListener: ListenerRegistration? = null
    /**
     * The RTDB listener and its reference are kept as a pair, because removeEventListener needs
     * both.
     */
    private var rtdbCallStatusListener: ValueEventListener? = null
    private var rtdbCallStatusRef: DatabaseReference? = null
    private var maxRingingTimeoutRunnable: Runnable? = null
    /**
     * Set once in onCreate, not per start intent. The Firestore listener measures its 3000 ms
     * grace period from this moment.
     */
    private var serviceStartTime: Long = 0L // Guard: ignore NOT_FOUND for first few seconds (Firestore sync delay)

    override fun onCreate() {
        super.onCreate()
        serviceStartTime = System.currentTimeMillis()
        Log.d(TAG, "Service created")
        // The channel is created here, before any start intent can reach startForeground.
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_RINGING -> {
                // Missing extras get defaults: caller name becomes "Unknown", and callId and
                // healerId become "". An empty callId makes startCallStatusObserver skip both
                // listeners, which leaves only the 60 s timeout to stop ringing.
                val callerName = intent.getStringExtra(EXTRA_CALLER_NAME) ?: "Unknown"
                val callId = intent.getStringExtra(EXTRA_CALL_ID) ?: ""
                val healerId = intent.getStringExtra(EXTRA_HEALER_ID) ?: ""
                val userId = intent.getStringExtra(EXTRA_USER_ID)
                val callType = intent.getStringExtra(EXTRA_CALL_TYPE)
                val customRingtoneUri = intent.getStringExtra(EXTRA_CUSTOM_RINGTONE_URI)

                // Store userId and callType for the notification intent
                currentUserId = userId
                // Stored before startRinging because buildNotification reads these fields. They
                // are updated even when startRinging then ignores the start as a duplicate.
                currentCallType = callType

                Log.d(TAG, "Starting ringtone for call from: $callerName")
                startRinging(callerName, callId, healerId, customRingtoneUri)
            }
            ACTION_STOP_RINGING -> {
                Log.d(TAG, "Stopping ringtone")
                stopRinging()
                stopSelf()
            }
            else -> {
                Log.d(TAG, "Unknown action: ${intent?.action} - stopping service")
                stopSelf()
            }
        }
        // START_REDELIVER_INTENT: if the service is killed, it is restarted with the last intent.
        return START_REDELIVER_INTENT
    }

    /**
     * Binding is not supported; clients use start intents only.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Service destroyed")
        // Drops the pending timeout before cleanup, so it cannot fire after the service is gone.
        handler.removeCallbacksAndMessages(null)
        stopRinging()
    }

    /**
     * Starts ringtone playback, vibration, and shows foreground notification.
     */
    private fun startRinging(callerName: String, callId: String, healerId: String, customRingtoneUri: String?) {
        // A second start while ringing is ignored even for a different callId; the notification
        // and both listeners keep using the first call.
        if (isRinging) {
            Log.d(TAG, "Already ringing, ignoring duplicate start")
            return
        }
        // Set first so that any later stop sees a ringing state to tear down. startForeground
        // follows right after the wake lock so the foreground requirement is met before audio and
        // listener setup, whose errors are caught inside their own methods.
        isRinging = true
        currentCallId = callId

        // Acquire wake lock to keep the CPU running while ringing
        acquireWakeLock()

        // Show foreground notification for background/killed state
        startForeground(NOTIFICATION_ID, buildNotification(callerName, callId, healerId, currentCallType))

        // Start call status observer to stop ringing if call ends remotely
        startCallStatusObserver(callId)

        // Play ringtone
        playRingtone(customRingtoneUri)

        // Start vibration
        startVibration()

        // Start max ringing timeout
        startMaxRingingTimeout()

        Log.d(TAG, "Ringtone started successfully for call: $callId")
    }

    /**
     * Stops ringtone, vibration, removes listeners and the foreground notification.
     */
    private fun stopRinging() {
        // Idempotent: if already stopped, do nothing (prevents repeated cleanup loops)
        if (!isRinging && callStatusListener == null && rtdbCallStatusListener == null
            && mediaPlayer == null && vibrator == null && maxRingingTimeoutRunnable == null
        ) {
            // Returns when nothing tracked is live; for example, onDestroy after
            // stopRingingAndService returns here. The wake lock is not part of this check.
            return
        }

        // Cleared first so a timeout runnable that still runs sees false and does nothing.
        isRinging = false

        // Stop max ringing timeout
        maxRingingTimeoutRunnable?.let { handler.removeCallbacks(it) }
        maxRingingTimeoutRunnable = null

        // Remove Firestore call status listener first to avoid re-entrant callbacks
        callStatusListener?.let {
            // Each resource is released in its own try/catch so one failure does not skip the
            // rest.
            try {
                it.remove()
                Log.d(TAG, "Firestore call status listener removed")
            } catch (e: Exception) {
                Log.e(TAG, "Error removing Firestore call status listener: ${e.message}")
            }
        }
        callStatusListener = null

        // Remove RTDB call status listener
        rtdbCallStatusRef?.let { ref ->
            rtdbCallStatusListener?.let { listener ->
                try {
                    ref.removeEventListener(listener)
                    Log.d(TAG, "RTDB call status listener removed")
                } catch (e: Exception) {
                    Log.e(TAG, "Error removing RTDB call status listener: ${e.message}")
                }
            }
        }
        rtdbCallStatusListener = null
        rtdbCallStatusRef = null

        // Stop and release media player
        mediaPlayer?.let {
            try {
                // stop() is called only while playing, because stop() in some player states
                // throws; release() is still attempted either way.
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping media player: ${e.message}")
            }
        }
        mediaPlayer = null

        // Stop vibration
        vibrator?.let {
            try {
                it.cancel()
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping vibration: ${e.message}")
            }
        }
        vibrator = null

        // Release wake lock
        releaseWakeLock()

        // Stop foreground and remove the notification
        try {
            // Removes the notification and leaves foreground state. The service keeps running
            // until stopSelf or stopService.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping foreground: ${e.message}")
        }

        currentCallId = null
        Log.d(TAG, "Ringtone stopped")
    }

    /**
     * Plays the ringtone using MediaPlayer with ringtone audio attributes.
     * Respects silent/vibrate mode settings.
     */
    private fun playRingtone(customRingtoneUri: String?) {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Check if phone is in silent or vibrate mode
        val ringerMode = audioManager.ringerMode
        // Silent mode gives no audio, and startVibration skips too. Vibrate mode gives no audio,
        // but vibration still runs.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            Log.d(TAG, "Phone is on silent mode, skipping ringtone")
            return
        }
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            Log.d(TAG, "Phone is on vibrate mode, skipping ringtone audio (vibration only)")
            return
        }

        try {
            // Determine ringtone URI
            val ringtoneUri = when {
                // Use the custom ringtone URI passed in
                !customRingtoneUri.isNullOrEmpty() -> {
                    try {
                        Uri.parse(customRingtoneUri)
                    } catch (e: Exception) {
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    }
                }
                // Try locally stored custom ringtone file
                File(filesDir, "custom_ringtone.audio").let {
                    it.exists() && it.length() > 0
                } -> {
                    Log.d(TAG, "Using custom ringtone file")
                    Uri.fromFile(File(filesDir, "custom_ringtone.audio"))
                }
                // Fallback to default system ringtone
                else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }

            // Create MediaPlayer with RINGTONE audio attributes
            val player = MediaPlayer().apply {
                // Ringtone usage plays the sound on the ring stream rather than the media stream.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                try {
                    setDataSource(this@IncomingCallRingtoneService, ringtoneUri)
                } catch (e: Exception) {
                    // Released before rethrowing so the native player is not leaked. The outer
                    // catch then plays the fallback.
                    release()
                    throw e
                }
                isLooping = true
                // Returning true marks the error as handled. tryPlayFallbackRingtone releases
                // whatever mediaPlayer holds, which may be this player, and starts the default
                // ringtone.
                setOnErrorListener { _, what, extra ->
                    Log.e(TAG, "MediaPlayer error: what=$what, extra=$extra")
                    // Try fallback to default ringtone
                    tryPlayFallbackRingtone()
                    true
                }
            }
            // prepare() is synchronous. mediaPlayer is assigned only after start() succeeds, so
            // stopRinging never sees a player from this path that failed to start.
            try {
                player.prepare()
                player.start()
                mediaPlayer = player
            } catch (e: Exception) {
                Log.e(TAG, "MediaPlayer prepare/start failed: ${e.message}")
                player.release()
                // Try fallback
                tryPlayFallbackRingtone()
            }

            Log.d(TAG, "Ringtone playing (${if (customRingtoneUri != null) "Custom" else "Default"})")
        } catch (e: Exception) {
            Log.e(TAG, "Error playing ringtone: ${e.message}")
            // Last resort: try default ringtone
            tryPlayFallbackRingtone()
        }
    }

    /**
     * Starts vibration that works across all SDK levels.
     * Continuous loop (no auto-stop).
     */
    private fun startVibration() {
        try {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // Repeats the ringer check because vibration differs from audio: only silent mode
            // suppresses it.
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                Log.d(TAG, "Phone is on silent, skipping vibration")
                return
            }

            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }

            // With no vibrator the field is nulled, so the stopRinging idempotency check and
            // cancel() ignore it.
            if (vibrator?.hasVibrator() != true) {
                Log.d(TAG, "Device doesn't have vibrator")
                vibrator = null
                return
            }

            // Vibration: ON 500ms, OFF 500ms, repeating
            val pattern = longArrayOf(0, 500, 500, 500, 500)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    vibrator?.vibrate(NotificationChannels.createVibrationWaveform(pattern))
                } catch (e: Exception) {
                    Log.e(TAG, "Vibration failed (SDK >= O): ${e.message}")
                }
            } else {
                @Suppress("DEPRECATION")
                try {
                    // Repeat index 0 restarts the pattern from its first element until cancel() is
                    // called in stopRinging.
                    vibrator?.vibrate(pattern, 0) // 0 = repeat indefinitely
                } catch (e: Exception) {
                    Log.e(TAG, "Vibration failed (SDK < O): ${e.message}")
                }
            }
            Log.d(TAG, "Vibration started")
        } catch (e: Exception) {
            Log.e(TAG, "Error starting vibration: ${e.message}")
            vibrator = null
        }
    }

    /**
     * Builds the foreground notification for the ringing call.
     * Shows caller name and call type. Tapping opens the app.
     * Includes a full-screen intent to show the call screen over the lock screen.
     */
    private fun buildNotification(callerName: String, callId: String, healerId: String, callType: String? = null): android.app.Notification {
        // Intent to open the app when notification is tapped
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is needed to launch from a service context. CLEAR_TOP reuses an existing
            // MainActivity instead of stacking another one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_CALL_ID, callId)
            putExtra(EXTRA_HEALER_ID, healerId)
            putExtra("from_ringtone_notification", true)
            // Pass userId and callType when known
            currentUserId?.let { putExtra("user_id", it) }
            currentCallType?.let { putExtra("call_type", it) }
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every ringing notification shares one
        // PendingIntent whose extras are replaced by the newest call. FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Determine call type for notification text
        // Fallback to currentCallType if callType parameter is null
        val effectiveCallType = callType ?: currentCallType ?: "AUDIO"
        val callTypeText = when (effectiveCallType) {
            "VIDEO" -> "Video Call"
            "CHAT" -> "Chat Request"
            else -> "Audio Call"
        }

        // DEBUG LOG: Trace call type through notification building
        Log.d(TAG, "DEBUG: buildNotification - effectiveCallType='$effectiveCallType' (param='$callType', current='$currentCallType') mapped to callTypeText='$callTypeText'")

        // Full-screen intent allows the call screen to appear over the lock screen
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Incoming $callTypeText")
            .setContentText("$callerName is calling...")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setTimeoutAfter(60000) // Safety: notification auto-dismisses after 60s
            .build()
    }

    /**
     * Creates the notification channel for Android 8.0+.
     * Uses NotificationChannels.createIncomingCallsChannel() explicit builder.
     */
    private fun createNotificationChannel() {
        // Channels exist only from O on. Because creation is skipped once a channel with
        // CHANNEL_ID exists, the settings applied below take effect only the first time on a
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)

            // Create the channel only if it doesn't exist yet
            val existingChannel = notificationManager?.getNotificationChannel(CHANNEL_ID)
            if (existingChannel != null) {
                Log.d(TAG, "Notification channel already exists")
                return
            }

            NotificationChannels.noOpDefault()

            // Create incoming calls channel and apply its settings
            val channel = NotificationChannels.createIncomingCallsChannel()
            NotificationChannels.setIncomingCallDescription(channel)
            NotificationChannels.silenceChannel(channel)
            NotificationChannels.disableVibration(channel)
            NotificationChannels.setLockscreenVisible(channel)
            NotificationChannels.allowBypassDnd(channel)

            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * A partial wake lock keeps the CPU on but not the screen. The 60 s timeout releases the lock
     * by itself even if releaseWakeLock is never reached.
     */
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val lock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                WAKE_LOCK_TAG
            )
            lock.acquire(60_000)
            wakeLock = lock
            Log.d(TAG, "Wake lock acquired")
        } catch (e: Exception) {
            Log.e(TAG, "Error acquiring wake lock: ${e.message}")
        }
    }

    private fun releaseWakeLock() {
        try {
            // After the 60 s timeout the lock may no longer be held, and releasing a lock that is
            // not held throws; checking isHeld avoids that.
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
            wakeLock = null
            Log.d(TAG, "Wake lock released")
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing wake lock: ${e.message}")
        }
    }

    /**
     * Starts observing both Firestore and RTDB for call status changes.
     * Stops ringing once the status reaches one of the states that end ringing.
     */
    private fun startCallStatusObserver(callId: String) {
        // An empty callId comes from a missing extra, and with it there is no document or node to
        // watch.
        if (callId.isEmpty()) {
            Log.w(TAG, "Cannot observe call status: empty callId")
            return
        }

        // Any of these statuses ends ringing, including ACCEPTED, CONNECTING and ACTIVE, which
        // mean the call was picked up rather than ended. Comparison is exact and case-sensitive,
        // so "RINGING" or "ended" keep the phone ringing.
        val terminalStates = listOf(
            "COMPLETED",
            "ENDED",
            "CANCELLED",
            "REJECTED",
            "NO_ANSWER",
            "FAILED",
            "DISCONNECTED",
            "ACCEPTED",
            "CONNECTING",
            "ACTIVE",
        )

        // Remove any existing listeners first
        callStatusListener?.remove()
        rtdbCallStatusRef?.let { ref ->
            rtdbCallStatusListener?.let { listener ->
                ref.removeEventListener(listener)
            }
        }

        // 1. Firestore listener
        try {
            callStatusListener = FirebaseFirestore.getInstance()
                .collection("calls")
                .document(callId)
                .addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                    if (e != null) {
                        // Errors are only logged; ringing continues until RTDB or the timeout
                        // stops it.
                        Log.e(TAG, "Firestore error observing call status: ${e.message}")
                        return@addSnapshotListener
                    }

                    // Within 3000 ms of onCreate a missing document is treated as not yet synced.
                    // For example, an empty snapshot at 1200 ms waits, and one at 4000 ms stops
                    // ringing. Because snapshots arrive only on change, a document that stays
                    // missing with no further snapshot is stopped by the timeout instead.
                    if (snapshot == null || !snapshot.exists()) {
                        val timeSinceStart = System.currentTimeMillis() - serviceStartTime
                        if (timeSinceStart < 3000) {
                            Log.d(TAG, "Call document not found yet (sync delay, ${timeSinceStart}ms), waiting...")
                        } else {
                            Log.d(TAG, "Call document actually missing after ${timeSinceStart}ms, stopping ringtone")
                            stopRingingAndService()
                        }
                        return@addSnapshotListener
                    }

                    // A document without a status field maps to "UNKNOWN", which is not in the
                    // list, so ringing continues.
                    val status = snapshot.getString("status") ?: "UNKNOWN"
                    Log.d(TAG, "Call status update (Firestore): $status")

                    if (status in terminalStates) {
                        Log.d(TAG, "Call ended with status: $status - stopping ringtone")
                        stopRingingAndService()
                    }
                }
            Log.d(TAG, "Started Firestore observer for: $callId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start Firestore observer: ${e.message}")
        }

        // 2. RTDB listener
        try {
            val rtdb = FirebaseDatabase.getInstance()
            rtdbCallStatusRef = rtdb.getReference("call_status").child(callId)

            rtdbCallStatusListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing node or status returns without stopping, so, unlike Firestore,
                    // RTDB never treats absence as the end of the call.
                    val status = snapshot.child("status").getValue(String::class.java) ?: return
                    Log.d(TAG, "Call status update (RTDB): $status")
                    if (status in terminalStates) {
                        Log.d(TAG, "Call ended (RTDB) with status: $status - stopping ringtone")
                        stopRingingAndService()
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // As with Firestore errors, ringing continues here.
                    Log.e(TAG, "RTDB error observing call status: ${error.message}")
                }
            }

            // addValueEventListener also delivers the current value once, so a status that is
            // already in the list stops ringing right away.
            rtdbCallStatusRef?.addValueEventListener(rtdbCallStatusListener!!)
            Log.d(TAG, "Started RTDB observer for: $callId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start RTDB observer: ${e.message}")
        }
    }

    /**
     * Sets a max ringing timeout for safety (60 seconds).
     * If still ringing when it fires, ringing is force-stopped.
     */
    private fun startMaxRingingTimeout() {
        // Cancels any earlier timeout before scheduling a new one. The isRinging check makes a
        // runnable that fires after a stop a no-op.
        maxRingingTimeoutRunnable?.let { handler.removeCallbacks(it) }
        maxRingingTimeoutRunnable = Runnable {
            if (isRinging) {
                Log.w(TAG, "Max ringing timeout reached (${MAX_RINGING_DURATION_MS / 1000}s) - force stopping")
                stopRingingAndService()
            }
        }
        handler.postDelayed(maxRingingTimeoutRunnable!!, MAX_RINGING_DURATION_MS)
        Log.d(TAG, "Max ringing timeout set for ${MAX_RINGING_DURATION_MS / 1000} seconds")
    }

    /**
     * Stops ringing and stops the service (used by the status listeners and the timeout).
     */
    private fun stopRingingAndService() {
        // stopRinging runs before stopSelf; onDestroy then calls stopRinging again, which returns
        // early.
        stopRinging()
        stopSelf()
    }

    /**
     * Attempts to play the default system ringtone as a fallback
     * if the originally provided ringtone URI fails.
     */
    private fun tryPlayFallbackRingtone() {
        try {
            // The player being replaced may be the one whose error listener called this method, so
            // it is released before a new one is built.
            mediaPlayer?.apply { try { release() } catch (_: Exception) {} }
            mediaPlayer = null

            // Always the system default ringtone. This player's error listener releases it without
            // calling this method again, so errors cannot loop.
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                setDataSource(
                    this@IncomingCallRingtoneService,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                )
                isLooping = true
                setOnErrorListener { mp, what, extra ->
                    Log.e(TAG, "Fallback MediaPlayer error: what=$what, extra=$extra")
                    try { mp.release() } catch (_: Exception) {}
                    mediaPlayer = null
                    true
                }
                try {
                    prepare()
                    start()
                } catch (e: Exception) {
                    Log.e(TAG, "Fallback MediaPlayer prepare/start failed: ${e.message}")
                    mediaPlayer = null
                }
            }
            Log.d(TAG, "Fallback ringtone playing")
        } catch (e: Exception) {
            // On failure ringing continues silently, with vibration and the notification, until a
            // status change or the timeout stops it.
            Log.e(TAG, "Fallback ringtone also failed: ${e.message}")
            mediaPlayer = null
        }
    }
}
