/*
 * Keeps an outgoing call ringing as a foreground service until the other side answers, declines or
 * the wait runs out. A start intent built by start() carries the call's ids; onStartCommand stores
 * them, posts the notification, takes a wake lock, loops a ringback tone, listens to the call's
 * status in both Firestore and Realtime Database, and arms a 60 second timeout. Both listeners
 * feed handleCallStatusUpdate, which opens the call screen or shows a toast and calls stopSelf,
 * after which onDestroy releases everything through cleanup. The volatile isStopping flag is
 * shared by the listeners, the tone loop, the timeout and cancelCall, so once one path begins
 * ending the call, later status updates and cancel requests are ignored.
 */
package com.belbeno.belbeno.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.R
import com.belbeno.belbeno.fcm.NotificationChannels
import com.belbeno.feature.calling.presentation.pip.CallActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Foreground service for outgoing call ringing that:
 * - Plays a ringback tone (tuu-tuu-tuu sound) while waiting for healer to answer
 * - Holds a PARTIAL_WAKE_LOCK while ringing
 * - Monitors call status from BOTH Firestore and Realtime Database
 * - Stops when healer responds: ACCEPTED/CONNECTING/ACTIVE → CallActivity (a chat → MainActivity), other terminal statuses → stop
 */
class OutgoingCallRingingService : Service() {

    /**
     * Created in onCreate with a SupervisorJob, so a failing child job does not cancel its
     * siblings. Cancelled and nulled in cleanup, so later launches through ?. do nothing.
     */
    private var serviceScope: CoroutineScope? = null

    /**
     * Rebuilt on each startRingbackTone. It stays null if construction failed, and the tone loop
     * then runs without sound.
     */
    private var toneGenerator: ToneGenerator? = null
    private var ringbackJob: Job? = null
    private var ringTimeoutJob: Job? = null
    private var callStatusListener: ListenerRegistration? = null
    /**
     * The listener and its reference are kept as a pair because removeEventListener needs both.
     */
    private var rtdbCallStatusListener: ValueEventListener? = null
    private var rtdbCallStatusRef: com.google.firebase.database.DatabaseReference? = null
    /**
     * Held from the start of ringing until cleanupResources releases it, or until its 5 minute
     * timeout expires.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    // Flag to prevent double-stopping
    @Volatile
    private var isStopping = false

    // Store call data
    private var callId: String = ""
    /**
     * healerName appears in the notification title and in every toast. The ids are passed on to
     * the activities that open on answer.
     */
    private var healerName: String = ""
    private var userId: String = ""
    private var healerId: String = ""
    /**
     * Chooses the notification wording and whether an answered call opens CallActivity or
     * MainActivity.
     */
    private var callType: String = "AUDIO" // AUDIO, VIDEO, or CHAT

    companion object {
        private const val TAG = "CallTest OutgoingRing"
        /**
         * The same id is used by startForeground and by the cancel call in cleanup, so both refer
         * to one notification.
         */
        private const val NOTIFICATION_ID = 998
        private const val CHANNEL_ID = "belbeno_outgoing_calls"
        private const val WAKE_LOCK_TAG = "BelbeNo:OutgoingCallWakeLock"
        /**
         * START comes from start(), CANCEL from the notification's End Call button, and STOP or a
         * null intent only stops the service.
         */
        const val ACTION_STOP_RINGING = "com.belbeno.STOP_OUTGOING_RINGING"
        const val ACTION_START_RINGING = "com.belbeno.START_OUTGOING_RINGING"
        const val ACTION_CANCEL_CALL = "com.belbeno.CANCEL_OUTGOING_CALL"
        const val EXTRA_HEALER_NAME = "healer_name"
        const val EXTRA_CALL_ID = "call_id"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_HEALER_ID = "healer_id"
        const val EXTRA_CALL_TYPE = "call_type"

        // Max ringing duration: 60 seconds (1 minute)
        private const val MAX_RINGING_DURATION_MS = 60000L

        /**
         * Set in onCreate and cleared in onDestroy, so it reflects whether a service instance
         * currently exists, not whether it is ringing.
         */
        @Volatile
        private var _isRunning = false
        private val lock = Any()

        /**
         * Reads under the same lock that onCreate and onDestroy write under.
         */
        fun isServiceRunning(): Boolean = synchronized(lock) { _isRunning }

        /**
         * Start the outgoing ringing service.
         */
        fun start(context: Context, healerName: String, callId: String, userId: String, healerId: String, callType: String) {
            // All five extras are read back in onStartCommand, and a missing call id there stops
            // the service at once.
            val intent = Intent(context, OutgoingCallRingingService::class.java).apply {
                action = ACTION_START_RINGING
                putExtra(EXTRA_HEALER_NAME, healerName)
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_HEALER_ID, healerId)
                putExtra(EXTRA_CALL_TYPE, callType)
            }
            try {
                // On API 26+, startForegroundService obliges the service to call startForeground
                // soon, which onStartCommand does right after storing the extras. Start failures
                // are logged and swallowed, so the caller never sees an exception.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
                Log.d(TAG, "Outgoing ringing service start requested")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start outgoing ringing service: ${e.message}")
            }
        }

        fun stop(context: Context) {
            try {
                val intent = Intent(context, OutgoingCallRingingService::class.java)
                // stopService returns false when no instance is running, and nothing is logged in
                // that case. A running instance goes through onDestroy and full cleanup.
                val stopped = context.stopService(intent)
                if (stopped) {
                    Log.d(TAG, "Outgoing ringing service stopped")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping outgoing ringing service: ${e.message}")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        synchronized(lock) { _isRunning = true }
        isStopping = false
        // Uses the Main dispatcher, so the timeout job calls stopSelf and showToast from the main
        // thread.
        serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        Log.d(TAG, "Service created")
        createNotificationChannel()
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand, action: ${intent?.action}")

        // The extras are read only for the START action. CANCEL and STOP act on whatever call is
        // already stored.
        when (intent?.action) {
            ACTION_START_RINGING -> {
                // Store call data
                val newCallId = intent.getStringExtra(EXTRA_CALL_ID) ?: ""

                // Safety check: Don't restart if already ringing for this call
                if (callId.isNotEmpty() && callId == newCallId) {
                    // Returning before any reset leaves the tone, listeners and timer untouched.
                    // For example, a second start for the same call id does not restart the 60
                    // second countdown.
                    Log.d(TAG, "Already ringing for this call, ignoring duplicate")
                    return START_STICKY
                }

                // Cleanup any existing resources from previous call before starting new one
                if (callId.isNotEmpty() && callId != newCallId) {
                    // A different call id releases the old tone, timer, listeners and wake lock
                    // but keeps serviceScope, which the new jobs are launched in.
                    Log.d(TAG, "Switching to new call, cleaning up previous")
                    cleanupResources()
                }

                healerName = intent.getStringExtra(EXTRA_HEALER_NAME) ?: "Unknown"
                callId = newCallId
                userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
                healerId = intent.getStringExtra(EXTRA_HEALER_ID) ?: ""
                callType = intent.getStringExtra(EXTRA_CALL_TYPE) ?: "AUDIO"

                // callId has already been overwritten here, so an empty id also clears a previous
                // call's id before stopping.
                if (callId.isEmpty()) {
                    Log.e(TAG, "No call ID provided, stopping service")
                    stopSelf()
                    return START_NOT_STICKY
                }

                // Resets the flag because an earlier call handled by this same instance may have
                // set it.
                isStopping = false

                // Start foreground with notification
                try {
                    // This must run promptly after startForegroundService. If it fails, nothing
                    // else has been acquired yet, so stopping is enough.
                    startForeground(NOTIFICATION_ID, createNotification())
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to start foreground: ${e.message}")
                    stopSelf()
                    return START_NOT_STICKY
                }

                // Acquire WakeLock to keep CPU running while screen is off
                acquireWakeLock()

                // Start ringing tone
                startRingbackTone()

                // Start observing call status
                observeCallStatus()

                // Start ringing timeout (60 seconds)
                startRingingTimeout()

                Log.d(TAG, "Started outgoing ringing for: $healerName, callId: $callId")
                // If the process is killed, the system may restart a sticky service with a null
                // intent, which lands in the null branch below and stops it.
                return START_STICKY
            }
            ACTION_CANCEL_CALL -> {
                Log.d(TAG, "Cancel call action received")
                cancelCall()
                return START_STICKY
            }
            // A null intent carries no call data, so a restarted service stops instead of ringing
            // with empty fields.
            null, ACTION_STOP_RINGING -> {
                Log.d(TAG, "Stop ringing action received")
                stopSelf()
                return START_STICKY
            }
        }

        // An unrecognised action changes nothing.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is raised before cleanup, so listener callbacks or tone loop checks that arrive
        // during teardown do nothing.
        isStopping = true
        synchronized(lock) { _isRunning = false }
        cleanup()
        Log.d(TAG, "Service destroyed")
    }

    private fun createNotification(): Notification {
        // Intent to open app when notification is tapped
        val openIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // MainActivity reads navigate_to to route the tap back to the ringing screen for this
            // call.
            putExtra("navigate_to", "user_ringing")
            putExtra("call_id", callId)
            putExtra("user_id", userId)
            putExtra("healer_id", healerId)
            putExtra("call_type", callType)
        }

        // Request codes 0 here and 1 for the cancel action keep the two PendingIntents distinct.
        // FLAG_UPDATE_CURRENT refreshes the extras when a new call reuses the same code.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // End call button action
        val cancelIntent = Intent(this, OutgoingCallRingingService::class.java).apply {
            action = ACTION_CANCEL_CALL
        }

        // Delivers the End Call tap back to onStartCommand as ACTION_CANCEL_CALL.
        val cancelPendingIntent = PendingIntent.getService(
            this,
            1,
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Determine call type text based on callType
        val callTypeText = when (callType) {
            "VIDEO" -> "Video calling"
            "CHAT" -> "Connecting to chat with"
            else -> "Calling"
        }

        // For example, callType VIDEO gives the title "Video calling" followed by the healer name,
        // and AUDIO or any unknown type gives "Calling" followed by the name.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("$callTypeText $healerName")
            .setContentText("Tap to return to call")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.ic_launcher_foreground, "End Call", cancelPendingIntent)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only on API 26+. Earlier versions use the builder's priority
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.noOpDefault()

            val channel = NotificationChannels.createOutgoingCallsChannel().apply {
                NotificationChannels.setCallingDescription(this)
                NotificationChannels.silenceChannel(this)
                NotificationChannels.disableVibration(this)
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            // Registering a channel id that already exists does not create a duplicate, so running
            // this on every onCreate is harmless.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Start the ringback tone that plays while waiting for healer to answer
     * Uses ToneGenerator with TONE_SUP_RINGTONE which is the standard ringback tone
     */
    private fun startRingbackTone() {
        try {
            // Clean up any existing tone generator
            try {
                // Releases the previous generator before creating a new one, so repeated starts do
                // not keep several native tone generators alive.
                toneGenerator?.release()
            } catch (e: Exception) {
                // Ignore cleanup errors
            }
            
            try {
                // TONE_SUP_RINGTONE is the standard Android ringback tone (tuu-tuu-tuu)
                // This is what callers hear when the other person's phone is ringing
                toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80)
            } catch (e: Exception) {
                Log.e(TAG, "Could not initialize ToneGenerator: ${e.message}")
                toneGenerator = null
            }

            // Cancel existing ringback job
            ringbackJob?.cancel()

            // Ringback cycle: 1 second tone, 3 seconds silence (repeating)
            ringbackJob = serviceScope?.launch(Dispatchers.Default) {
                try {
                    while (isActive && !isStopping) {
                        // Play ringback tone
                        toneGenerator?.startTone(ToneGenerator.TONE_SUP_RINGTONE, 1000) // 1 second
                        delay(1000) // Wait 1 second

                        // Silence between rings
                        delay(3000) // Wait 3 seconds before next ring
                    }
                } catch (e: Exception) {
                    // Cancelling the job during delay throws a CancellationException, which is
                    // caught and logged here as an interruption.
                    Log.d(TAG, "Ringback tone interrupted: ${e.message}")
                }
            }

            Log.d(TAG, "Ringback tone started")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start ringback tone: ${e.message}")
        }
    }

    /**
     * Timeout after MAX_RINGING_DURATION_MS to prevent infinite ringing
     */
    private fun startRingingTimeout() {
        ringTimeoutJob?.cancel()
        // Runs on the scope's Main dispatcher. Only cleanupResources or a cancelled scope stops it
        // before it fires.
        ringTimeoutJob = serviceScope?.launch {
            delay(MAX_RINGING_DURATION_MS)
            // If another path has already begun ending the call, the timeout neither shows a toast
            // nor stops the service again.
            if (!isStopping) {
                Log.d(TAG, "Ringing timeout reached (${MAX_RINGING_DURATION_MS} ms)")
                showToast("$healerName didn't answer")
                stopSelf()
            }
        }
        Log.d(TAG, "Ringing timeout set for ${MAX_RINGING_DURATION_MS / 1000} seconds")
    }

    private fun observeCallStatus() {
        // A call id is needed for both the Firestore document and the RTDB node paths.
        if (callId.isEmpty()) return

        // Remove existing listeners
        callStatusListener?.remove()
        // Removes old listeners before adding new ones, so a repeated call does not leave
        // duplicate callbacks.
        rtdbCallStatusListener?.let { rtdbCallStatusRef?.removeEventListener(it) }

        val db = FirebaseFirestore.getInstance()
        val rtdb = FirebaseDatabase.getInstance()
        
        // Terminal statuses (not used below; handleCallStatusUpdate decides per status)
        val terminalStatuses = listOf("COMPLETED", "ENDED", "CANCELLED", "REJECTED", "NO_ANSWER", "FAILED", "DISCONNECTED")

        // Listen to Firestore
        callStatusListener = db.collection("calls")
            .document(callId)
            .addSnapshotListener { snapshot, error ->
                if (isStopping) {
                    Log.d(TAG, "Service stopping, ignoring call status update")
                    return@addSnapshotListener
                }

                // Errors are only logged. Ringing continues and the timeout still ends it.
                if (error != null) {
                    Log.e(TAG, "Call status listener error: ${error.message}")
                    return@addSnapshotListener
                }

                // A missing document or status field is ignored, leaving ringing running.
                val status = snapshot?.getString("status") ?: return@addSnapshotListener
                Log.d(TAG, "Call status update (Firestore): $status")
                handleCallStatusUpdate(status)
            }

        // Listen to Realtime Database
        rtdbCallStatusRef = rtdb.getReference("call_status").child(callId)
        // Watches call_status/callId. Both sources may report the same status, but the first one
        // handled sets isStopping and the second is ignored.
        rtdbCallStatusListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (isStopping) {
                    Log.d(TAG, "Service stopping, ignoring RTDB call status update")
                    return
                }
                val status = snapshot.child("status").getValue(String::class.java) ?: return
                Log.d(TAG, "Call status update (RTDB): $status")
                handleCallStatusUpdate(status)
            }

            // Only logged. The Firestore listener and the timeout still apply.
            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "RTDB call status listener error: ${error.message}")
            }
        }
        // Attaches the listener object assigned just above.
        rtdbCallStatusRef?.addValueEventListener(rtdbCallStatusListener!!)

        Log.d(TAG, "Started observing call status for: $callId (Firestore + RTDB)")
    }

    // Handle status updates from both Firestore and RTDB
    private fun handleCallStatusUpdate(status: String) {
        // Gives a single guard for both sources, so whichever status arrives first decides the
        // outcome.
        if (isStopping) return

        // Any status not listed below leaves ringing, the listeners and the timeout running.
        when (status) {
            "DISCONNECTED" -> {
                // Healer disconnected
                isStopping = true
                Log.d(TAG, "Healer disconnected (app killed/network issue)")
                showToast("$healerName disconnected")
                stopSelf()
            }
            "ACCEPTED", "CONNECTING", "ACTIVE" -> {
                // Healer picked up: open the call screen and stop ringing
                isStopping = true
                Log.d(TAG, "Healer accepted! Launching call...")
                // Chat calls go through MainActivity's routing, while audio and video calls open
                // CallActivity directly. The screen is launched before stopSelf tears down the
                // service.
                if (callType == "CHAT") launchMainActivityToCall() else launchCallActivity()
                stopSelf()
            }
            "REJECTED" -> {
                // Each ending branch sets the flag before stopping, so a second report of the same
                // status from the other source does nothing.
                isStopping = true
                Log.d(TAG, "Healer rejected the call")
                showToast("$healerName declined the call")
                stopSelf()
            }
            "NO_ANSWER" -> {
                isStopping = true
                Log.d(TAG, "Healer didn't answer")
                showToast("$healerName didn't answer")
                stopSelf()
            }
            "CANCELLED", "ENDED", "COMPLETED", "FAILED" -> {
                isStopping = true
                Log.d(TAG, "Call ended: $status")
                stopSelf()
            }
        }
    }

    private fun launchCallActivity() {
        try {
            val callIntent = Intent(this, CallActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("call_id", callId)
                putExtra("call_type", callType)
                putExtra("user_id", userId)
                putExtra("healer_id", healerId)
            }
            startActivity(callIntent)
            Log.d(TAG, "CallActivity launched")
        } catch (e: Exception) {
            // On failure, falls back to MainActivity with the same call extras.
            Log.e(TAG, "Failed to launch CallActivity: ${e.message}")
            // Fallback: Open MainActivity which will handle navigation
            launchMainActivityToCall()
        }
    }

    private fun launchMainActivityToCall() {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Uses "active_call", unlike the notification's "user_ringing", so MainActivity opens
            // the live call rather than the ringing screen.
            putExtra("navigate_to", "active_call")
            putExtra("call_id", callId)
            putExtra("call_type", callType)
            putExtra("user_id", userId)
            putExtra("healer_id", healerId)
        }
        startActivity(intent)
    }

    /**
     * Runs when the notification's End Call action is tapped.
     */
    private fun cancelCall() {
        if (isStopping) {
            Log.d(TAG, "Already stopping, ignoring cancel")
            return
        }
        
        // Without a call id or user id there is nothing to update remotely, so the service just
        // stops.
        if (callId.isEmpty() || userId.isEmpty()) {
            stopSelf()
            return
        }

        // The flag is set before the writes, so the CANCELLED status that the service's own
        // listeners receive back is ignored.
        isStopping = true

        try {
            val db = FirebaseFirestore.getInstance()
            val rtdb = FirebaseDatabase.getInstance()

            // Update status in Firestore to "CANCELLED"
            // We do NOT delete the document here
            val callUpdates = mapOf(
                "status" to "CANCELLED",
                "endedAt" to System.currentTimeMillis(),
                "endedBy" to userId
            )
            // Firestore's update modifies an existing document and fails if it is missing. endedAt
            // uses the device clock, while the RTDB write below uses server time.
            db.collection("calls").document(callId)
                .update(callUpdates)
                .addOnSuccessListener {
                    Log.d(TAG, "Firestore: Call cancelled successfully")
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "Firestore: Failed to cancel call: ${e.message}")
                }

            // Update status in RTDB to "CANCELLED"
            val callStatusData = mapOf(
                "status" to "CANCELLED",
                "endedBy" to userId,
                "timestamp" to ServerValue.TIMESTAMP
            )
            // setValue replaces the whole call_status/callId node with these three fields.
            rtdb.getReference("call_status").child(callId).setValue(callStatusData)
                .addOnSuccessListener {
                    Log.d(TAG, "RTDB: Call status updated to CANCELLED")
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "RTDB: Failed to update status: ${e.message}")
                }

            // Also remove RTDB signal
            rtdb.getReference("call_signals").child(healerId).child(callId).removeValue()

            // Both writes are asynchronous, so the toast appears without waiting for their
            // results.
            showToast("Call ended")

        } catch (e: Exception) {
            Log.e(TAG, "Error cancelling call: ${e.message}")
        } finally {
            // Stop service
            Handler(Looper.getMainLooper()).postDelayed({
                // stopSelf is delayed by 500 ms after the writes have been handed to their SDKs,
                // and their completion is not awaited. The finally block makes the stop happen
                // even if building the writes throws.
                stopSelf()
            }, 500)
        }
    }

    /**
     * Acquire a partial WakeLock to keep the CPU running while ringing.
     * PARTIAL_WAKE_LOCK = keeps CPU running, screen can turn off.
     */
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The timeout is 5 × 60 × 1000 = 300000 ms, well beyond the 60 second ringing limit,
            // so the lock is freed even if cleanup never runs.
            val newWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                WAKE_LOCK_TAG
            )
            // Acquire with timeout (5 min)
            newWakeLock.acquire(5 * 60 * 1000L)
            // Stored only after a successful acquire, so cleanupResources never releases a lock
            // that was never taken.
            wakeLock = newWakeLock
            Log.d(TAG, "Wake lock acquired")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to acquire wake lock: ${e.message}")
        }
    }

    private fun cleanup() {
        // Per-call resources are released before the scope is cancelled.
        cleanupResources()
        serviceScope?.cancel()
        serviceScope = null
        
        // Cancel notification to remove any lingering elements
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes the foreground notification by the id used in startForeground.
            notificationManager.cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            Log.e(TAG, "Error cancelling notification: ${e.message}")
        }
        
        // Reset call data for potential reuse
        callId = ""
        // The call fields are cleared, so a later start with any call id is not mistaken for a
        // duplicate.
        userId = ""
        healerId = ""
        healerName = ""
        Log.d(TAG, "Full cleanup complete")
    }

    /**
     * Clean up resources without destroying serviceScope or resetting call data.
     */
    private fun cleanupResources() {
        // Called both on destroy and when switching calls, so it leaves serviceScope alive for new
        // jobs.
        ringbackJob?.cancel()
        ringbackJob = null

        ringTimeoutJob?.cancel()
        ringTimeoutJob = null

        // Release tone generator
        toneGenerator?.let { generator ->
            try {
                // stopTone halts any tone still playing before release frees the generator's
                // native resources.
                generator.stopTone()
                generator.release()
            } catch (e: Exception) {
                Log.e(TAG, "Error releasing tone generator: ${e.message}")
            }
        }
        toneGenerator = null
        // Removing the Firestore registration stops further snapshot callbacks for this call.
        callStatusListener?.remove()
        callStatusListener = null

        // Remove RTDB listener
        rtdbCallStatusRef?.let { ref ->
            rtdbCallStatusListener?.let { listener ->
                try {
                    ref.removeEventListener(listener)
                    Log.d(TAG, "RTDB call status listener removed")
                } catch (e: Exception) {
                    Log.e(TAG, "Error removing RTDB listener: ${e.message}")
                }
            }
        }
        rtdbCallStatusListener = null
        rtdbCallStatusRef = null

        // Release wake lock
        wakeLock?.let { lock ->
            try {
                // The timed lock may already have expired, and releasing a lock that is not held
                // throws, hence the isHeld check.
                if (lock.isHeld) {
                    lock.release()
                    Log.d(TAG, "Wake lock released")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error releasing wake lock: ${e.message}")
            }
        }
        wakeLock = null

        Log.d(TAG, "Resources cleaned up")
    }

    private fun showToast(message: String) {
        // Toasts need a Looper thread, so posting to the main looper lets this be called from any
        // thread.
        Handler(Looper.getMainLooper()).post {
            try {
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to show toast: ${e.message}")
            }
        }
    }
}
