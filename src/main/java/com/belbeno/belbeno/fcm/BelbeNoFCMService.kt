/*
 * Receives Firebase Cloud Messaging events, saving refreshed tokens to Firestore and turning
 * incoming messages into Android notifications. A message with a data payload is routed by its
 * "type" field. INCOMING_CALL goes to the call path, which wakes the screen and then, only while
 * the app is not in the foreground, starts IncomingCallRingtoneService and posts an ongoing
 * full-screen call notification. Every other data message becomes an ordinary notification on
 * either the healer channel or the main channel, and a message that carries only a notification
 * payload goes to the main channel. Channels are created each time a notification is posted, and
 * each tap intent carries ids as extras for MainActivity to read.
 */
package com.belbeno.belbeno.fcm

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.R
import com.belbeno.belbeno.service.IncomingCallRingtoneService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase Cloud Messaging Service for BelbeNo
 */
class BelbeNoFCMService : FirebaseMessagingService() {

    /**
     * The system stores user-visible settings under each channel id, so renaming an id creates a
     * separate channel with default settings instead of changing the existing one.
     */
    companion object {
        private const val TAG = "call test"
        private const val CHANNEL_ID = "belbeno_notifications_v2"
        private const val CHANNEL_NAME = "BelbeNo Notifications"
        private const val CHANNEL_ID_HEALER = "belbeno_healer"
        private const val CHANNEL_ID_CALLS = "belbeno_calls"
        private const val CHANNEL_NAME_HEALER = "Healer Notifications"
        private const val CHANNEL_NAME_CALLS = "Incoming Calls"
        /**
         * A fixed id, so a newer incoming-call notification replaces the one already shown instead
         * of stacking beside it.
         */
        private const val NOTIFICATION_ID_INCOMING_CALL = 999
    }

    /**
     * Called when a new FCM token is generated
     * Store this token in Firestore for the user
     */
    override fun onNewToken(token: String) {
        // The FCM library calls this when a token is issued or refreshed. The token is stored only
        // if a user is signed in at that moment; otherwise saveFcmTokenToFirestore logs a warning
        // and drops it.
        super.onNewToken(token)
        Log.d(TAG, "New FCM token received")
        
        // Save token to Firestore for the current user
        saveFcmTokenToFirestore(token)
    }

    /**
     * Called when an FCM message is received
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        
        Log.d(TAG, "\uD83D\uDCE9 FCM MESSAGE RECEIVED from: ${remoteMessage.from}")
        // This check only feeds the log. handleIncomingCall runs its own check later, so the two
        // results can differ if the app changes state in between.
        Log.d(TAG, "\uD83D\uDCE9 App in foreground: ${isAppInForeground()}")
        
        // Handle data payload
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDCE9 FCM Data payload: ${remoteMessage.data}")
            
            // Extract notification fields from data payload
            val title = remoteMessage.data["title"] ?: "BelbeNo"
            // A missing field falls back to a default, so a data message with no title or message
            // still produces readable text.
            val message = remoteMessage.data["message"] ?: "You have a new notification"
            val healerId = remoteMessage.data["healerId"]
            val userId = remoteMessage.data["userId"]
            val type = remoteMessage.data["type"]
            val callIdFromData = remoteMessage.data["callId"]
            // With no callType the call is treated as audio, matching the "Audio Call" fallback
            // used when the notification text is built.
            val callTypeFromData = remoteMessage.data["callType"] ?: "AUDIO"
            // "Someone" appears in the call notification as "Someone is calling" when the sender
            // gives no name.
            val userName = remoteMessage.data["userName"] ?: "Someone"
            
            Log.d(TAG, "\uD83D\uDCE9 FCM type=$type, callId=$callIdFromData, userName=$userName")
            Log.d(
                TAG,
                buildString {
                    append("DEBUG: FCM extracted callType='")
                    append(callTypeFromData)
                    append("' from remoteMessage.data")
                },
            )
            
            // Handle INCOMING_CALL type
            if (type == "INCOMING_CALL") {
                Log.d(TAG, "\uD83D\uDCDE INCOMING_CALL detected via FCM! Processing...")
                // Call messages stop here whether or not handleIncomingCall posts anything. When
                // the app is in the foreground, no notification at all appears for the call.
                handleIncomingCall(callIdFromData, userName, callTypeFromData, userId, healerId)
                return  // Don't show regular notification for incoming calls
            }
            
            // Show notification with proper channel based on type
            val channelId = when (type) {
                "NEW_REVIEW", "WITHDRAWAL_APPROVED", "WITHDRAWAL_REJECTED", "EARNINGS_CREDITED", "USER_WANTS_CONNECTION" -> CHANNEL_ID_HEALER
                else -> CHANNEL_ID
            }
            // Only the five listed types use the healer channel. For example, "EARNINGS_CREDITED"
            // goes to CHANNEL_ID_HEALER, while a null type or any unlisted string goes to
            // CHANNEL_ID.
            showNotification(title, message, healerId, userId, type, channelId)
            return
        } else {
            // An empty data map falls through to the notification-payload branch below.
            Log.d(TAG, "FCM Data payload is EMPTY")
        }
        
        // Handle notification payload
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "FCM Notification payload: ${notification.title}")
            // Missing title or body get the same defaults as the data branch. No ids or type are
            // passed, so tapping simply opens MainActivity.
            val title = notification.title ?: "BelbeNo"
            val message = notification.body ?: "You have a new notification"
            
            // Only a message without a data payload reaches this line; the data branch returns
            // after posting, so a message never shows two notifications.
            showNotification(title, message, null, null, null, CHANNEL_ID)
        }
    }
    
    /**
     * Check if app is currently in foreground
     */
    private fun isAppInForeground(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // If runningAppProcesses returns null, the app is reported as being in the background.
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = packageName
        
        for (processInfo in runningAppProcesses) {
            // A process counts only if its name equals the package name exactly and its importance
            // is IMPORTANCE_FOREGROUND; a secondary process such as "<package>:other" does not
            // match.
            if (processInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && processInfo.processName == packageName
            ) {
                Log.d(TAG, "App is in FOREGROUND")
                return true
            }
        }
        Log.d(TAG, "App is in BACKGROUND")
        return false
    }

    /**
     * Save FCM token to Firestore in the 'users' collection
     * and, if the user has one, in the 'healer_profiles' document
     */
    private fun saveFcmTokenToFirestore(token: String) {
        // The token is stored under the signed-in user's uid, so without a signed-in user there is
        // no document to write to.
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId == null) {
            Log.w(TAG, "User not authenticated, cannot save FCM token")
            return
        }
        
        Log.d(TAG, "Saving FCM token for user: $userId")
        
        // 1. Save token in users collection
        val firestore = FirebaseFirestore.getInstance()
        val tokenData = mapOf("fcmToken" to token)
        
        // The users write and the healer_profiles lookup below run concurrently, with no ordering
        // between them.
        firestore.collection("users")
            .document(userId)
            .update(tokenData)
            .addOnSuccessListener {
                // update only changes an existing document, so it fails if the document is
                // missing; set with merge in the failure branch creates the document or adds the
                // field while leaving other fields untouched.
                Log.d(TAG, "FCM token saved to users collection")
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to update FCM token in users, trying set", e)
                // If update fails (e.g. document doesn't exist yet), try set
                firestore.collection("users")
                    .document(userId)
                    .set(tokenData, SetOptions.merge())
                    .addOnSuccessListener {
                        Log.d(TAG, "FCM token saved to users (via set)")
                    }
            }

        // 2. ALSO save to healer_profiles if they exist there
        firestore.collection("healer_profiles")
            .document(userId)
            .get()
            .addOnSuccessListener { hDoc ->
                if (hDoc.exists()) {
                    // This write happens only after the read shows the healer document exists. If
                    // the read itself fails, no listener handles it and the token is not written
                    // here.
                    firestore.collection("healer_profiles")
                        .document(userId)
                        .update(tokenData)
                        .addOnSuccessListener {
                            Log.d(TAG, "FCM token saved to healer_profiles")
                        }
                        .addOnFailureListener { e ->
                            Log.e(TAG, "Failed to update FCM token in healer_profiles", e)
                            // This is the same merge fallback as for users, but without a success
                            // or failure log.
                            firestore.collection("healer_profiles")
                                .document(userId)
                                .set(tokenData, SetOptions.merge())
                        }
                }
            }
    }

    /**
     * Handle incoming call notification
     */
    private fun handleIncomingCall(
        callIdFromData: String?,
        callerName: String,
        callType: String,
        userId: String?,
        healerId: String?,
    ) {
        // The payload's healerId takes precedence. Without it, the signed-in uid is used, on the
        // assumption that the receiving device belongs to the healer.
        val currentHealerId = healerId ?: FirebaseAuth.getInstance().currentUser?.uid

        val fallbackCallerId = userId
        // Both values are needed to build the call extras. If either is missing, nothing is shown
        // and the device is not woken.
        if (callIdFromData == null || currentHealerId == null) {
            Log.e(TAG, "Cannot handle call: missing callId or healerId")
            return
        }

        Log.d(TAG, "\uD83D\uDCDE Incoming call from FCM: $callerName, callId: $callIdFromData, healerId: $currentHealerId")

        // Wake up the device
        wakeUpDevice()

        val inForeground = isAppInForeground()
        val activeCallId = callIdFromData

        // In the foreground the method returns without starting the ringtone or posting a
        // notification.
        if (inForeground) {
            Log.d(TAG, "App in FOREGROUND - skipping notification, UI will handle via Realtime DB")
            return
        }

        Log.d(TAG, "App in BACKGROUND - showing notification and starting ringtone service")

        // The ringtone service is started first. Its exceptions are caught inside
        // startIncomingCallRingtone, so the notification below is posted even if the start fails.
        startIncomingCallRingtone(
            callId = activeCallId,
            callerName = callerName,
            healerId = currentHealerId,
            userId = fallbackCallerId,
            callType = callType,
        )

        showIncomingCallNotification(
            callId = activeCallId,
            callerName = callerName,
            callType = callType,
            userId = fallbackCallerId,
            healerId = currentHealerId,
        )
    }

    /**
     * Show notification for incoming call with full-screen intent
     */
    private fun showIncomingCallNotification(
        callId: String,
        callerName: String,
        callType: String,
        userId: String?,
        healerId: String,
    ) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // NotificationChannel exists only from Android 8.0. Below that, the builder's priority and
        // category settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID_CALLS,
                CHANNEL_NAME_CALLS,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Incoming call notifications from BelbeNo"
                enableLights(true)
                lightColor = Color.GREEN
                enableVibration(false)
                setSound(null, null)  // The ringtone is played by IncomingCallRingtoneService
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // The system honors bypass-DND only if the user has granted do-not-disturb access;
                // otherwise this setting has no effect.
                setBypassDnd(true)  // Allow call notifications to bypass DND mode
            }
            notificationManager.createNotificationChannel(channel)
        }
        
        // Create intent to open app and show incoming call screen
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // These snake_case extra keys differ from the camelCase keys that showNotification
            // uses, so MainActivity reads the two paths under different names.
            putExtra("from_ringtone_notification", true)
            putExtra("call_id", callId)
            putExtra("healer_id", healerId)
            putExtra("user_id", userId)
            putExtra("call_type", callType)
        }
        
        // Request code 0 is fixed, so every call reuses one PendingIntent, and FLAG_UPDATE_CURRENT
        // rewrites its extras with the newest call's ids. Declaring FLAG_IMMUTABLE satisfies the
        // Android 12 requirement to state mutability.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        
        // The match is case-sensitive. For example, "VIDEO" gives the title "Incoming Video Call",
        // while "video" or any unknown value falls back to "Incoming Audio Call".
        val callTypeText = when (callType) {
            "VIDEO" -> "Video Call"
            "AUDIO" -> "Audio Call"
            "CHAT" -> "Chat Request"
            else -> "Audio Call"
        }
        
        Log.d(TAG, "DEBUG: FCM showIncomingCallNotification - callType='$callType' mapped to callTypeText='$callTypeText'")
        
        val notification = NotificationCompat.Builder(this, CHANNEL_ID_CALLS)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle("Incoming $callTypeText")
            .setContentText("$callerName is calling")
            .setSubText("Tap to answer")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)  // This shows full-screen incoming call UI
            .setTimeoutAfter(60000)  // Timeout after 60 seconds if not answered
            .setColor(Color.parseColor("#4CAF50"))
            .build()
        
        // Reusing NOTIFICATION_ID_INCOMING_CALL replaces any call notification already on screen.
        notificationManager.notify(NOTIFICATION_ID_INCOMING_CALL, notification)
        Log.d(TAG, "\uD83D\uDCDE Incoming call notification shown for $callerName")
    }
    
    /**
     * Display notification to user
     * @param channelId The notification channel to use
     */
    private fun showNotification(
        title: String,
        message: String,
        healerId: String?,
        userId: String?,
        type: String?,
        channelId: String,
    ) {
        // Both the main and healer channels are created here on every call, whichever one this
        // notification uses; recreating an existing channel leaves the user's settings as they
        // are.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Create notification channels (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Main notifications channel
            val mainChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                // Badges are turned off only on the main channel; the healer channel keeps the
                // system default.
                setShowBadge(false)
                enableLights(true)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(mainChannel)
            
            // Healer notifications channel
            val healerChannel = NotificationChannel(
                CHANNEL_ID_HEALER,
                CHANNEL_NAME_HEALER,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Notifications for healers"
                enableLights(true)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(healerChannel)
        }
        
        // Create intent to open app when notification is tapped
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is required because a Service has no activity task to start into. CLEAR_TOP
            // reuses an existing MainActivity instead of stacking a new one on top.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Pass healerId for deep linking
            if (healerId != null) {
                putExtra("healerId", healerId)
            }
            // Pass userId for messaging/chat notifications
            if (userId != null) {
                putExtra("userId", userId)
            }
            // Pass notification type for special handling
            if (type != null) {
                putExtra("notificationType", type)
            }
        }
        
        // The request code and the notification id both come from the clock. toInt keeps the low
        // 32 bits, so posts made in different milliseconds get their own PendingIntent and their
        // own notification. FLAG_UPDATE_CURRENT therefore does not overwrite an older
        // notification's extras, and a new post does not replace an older one.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        
        // Build notification with appropriate channel
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        
        // Show notification
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        
        Log.d(TAG, "Notification shown: $title")
    }
    
    /**
     * Start the IncomingCallRingtoneService to show ringtone UI
     */
    private fun startIncomingCallRingtone(
        callId: String?,
        callerName: String,
        healerId: String?,
        userId: String?,
        callType: String,
    ) {
        // Any exception is logged with its message only. The caller carries on to post the
        // notification.
        try {
            IncomingCallRingtoneService.start(
                this,
                callerName,
                callId,
                healerId,
                null,  // no image URL
                userId,
                callType,
            )
            Log.d(TAG, "\uD83D\uDCDE Ringtone service started for incoming call from: $callerName")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start ringtone service: ${e.message}")
        }
    }
    
    /**
     * Wake up the device screen for incoming call
     */
    private fun wakeUpDevice() {
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The wake lock is taken only when the screen is off; an interactive device is left
            // alone.
            if (!powerManager.isInteractive) {
                // Device screen is off, wake it up
                val wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE,
                    "BelbeNo:IncomingCallWakeLock"
                )
                // A timed acquire releases itself after 10,000 ms. ON_AFTER_RELEASE then keeps the
                // screen on a little longer instead of turning it off right away.
                wakeLock.acquire(10000) // Hold for 10 seconds
                Log.d(TAG, "Device woken up for incoming call")
            }
        } catch (e: Exception) {
            // A failure here does not stop the call from being handled. The ringtone and
            // notification steps still run.
            Log.e(TAG, "Failed to wake device: ${e.message}")
        }
    }
}
