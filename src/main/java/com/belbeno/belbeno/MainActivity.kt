/*
 * MainActivity hosts the Compose UI and turns call-notification intents into a CallNavigation
 * value, which it publishes through a StateFlow held in the companion object. Both onCreate and
 * onNewIntent pass their intent to handleNotificationIntent. That method checks three intent
 * shapes in order and stores the first match in _pendingNavigation. Collectors read
 * pendingNavigation, act on it and then call clearPendingNavigation. Because the flow lives in the
 * companion, a pending value outlives any single activity instance for as long as the process
 * runs.
 */
package com.belbeno.belbeno

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.theme.BelbeNoTheme
import kotlinx.coroutines.flow.asStateFlow

@dagger.hilt.android.AndroidEntryPoint(androidx.activity.ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    
    // Companion object to store pending navigation data
    companion object {
        /**
         * A null value means nothing is pending, and each new match overwrites any value not yet
         * consumed.
         */
        private val _pendingNavigation = kotlinx.coroutines.flow.MutableStateFlow<CallNavigation?>(null)
        val pendingNavigation: kotlinx.coroutines.flow.StateFlow<CallNavigation?> = _pendingNavigation.asStateFlow()
        
        /**
         * A StateFlow hands its current value to every new collector, so until this runs the same
         * navigation would be delivered again.
         */
        fun clearPendingNavigation() {
            _pendingNavigation.value = null
        }
        
        /**
         * Handle call notification intents for both users and healers
         * User: navigate_to = "user_ringing"
         * Healer: from_ringtone_notification = true
         * Active Call: navigate_to = "active_call"
         */
        fun handleNotificationIntent(intent: android.content.Intent?): Boolean {
            intent?.let {
                val navigateTo = it.getStringExtra("navigate_to")
                val fromRingtone = it.getBooleanExtra("from_ringtone_notification", false)
                val callId = it.getStringExtra("call_id")
                val healerId = it.getStringExtra("healer_id")
                
                // Handle User call notification: navigate_to = "user_ringing"
                if (navigateTo == "user_ringing" && callId != null && healerId != null) {
                    val callType = it.getStringExtra("call_type") ?: "AUDIO"
                    val userId = it.getStringExtra("user_id") ?: 
                        com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.uid
                    
                    android.util.Log.d("calltestMainActivity", " User notification tap - navigating to UserRingingScreen | callId: $callId")
                    
                    _pendingNavigation.value = CallNavigation(
                        navigateTo = "user_ringing",
                        callId = callId,
                        healerId = healerId,
                        userId = userId,
                        callType = callType
                    )
                    return true
                }
                
                // Handle Healer call notification: from_ringtone_notification = true, or the
                // Accept action of CallActionReceiver: navigate_to = "incoming_call"
                if ((fromRingtone || navigateTo == "incoming_call") && callId != null && healerId != null) {
                    val callType = it.getStringExtra("call_type") ?: "VIDEO"
                    val userId = it.getStringExtra("user_id")
                    
                    android.util.Log.d("calltestMainActivity", " Healer notification tap - navigating to HealerIncomingCallScreen | callId: $callId")
                    
                    _pendingNavigation.value = CallNavigation(
                        navigateTo = "healer_incoming",
                        callId = callId,
                        healerId = healerId,
                        userId = userId,
                        callType = callType
                    )
                    return true
                }
                
                // Handle Active Call notification: navigate_to = "active_call"
                if (navigateTo == "active_call" && callId != null) {
                    val callType = it.getStringExtra("call_type") ?: "AUDIO"
                    val userId = it.getStringExtra("user_id")
                    val otherUserId = healerId ?: it.getStringExtra("healer_id") ?: ""
                    
                    android.util.Log.d("calltestMainActivity", " Active call notification tap - navigating to ActiveCallScreen | callId: $callId")
                    
                    _pendingNavigation.value = CallNavigation(
                        navigateTo = "active_call",
                        callId = callId,
                        healerId = otherUserId,
                        userId = userId,
                        callType = callType
                    )
                    return true
                }
            }
            return false
        }
    }
    
    data class CallNavigation(
        val navigateTo: String, // "user_ringing", "healer_incoming", or "active_call"
        val callId: String,
        val healerId: String,
        val userId: String? = null,
        val callType: String? = null
    )
    
    /**
     * The result is ignored, so the app continues whether or not notifications are granted. The
     * launcher is created as a field because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _: Boolean ->
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // The window draws edge to edge, leaving inset handling to the Compose content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // Initialize SessionManager
        com.belbeno.core.data.session.SessionManager.init(this)
        
        // Request notification permission for Android 13+ (API 33+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                android.util.Log.d("calltestMainActivity", "Requesting notification permission")
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            } else {
                android.util.Log.d("calltestMainActivity", "Notification permission already granted")
            }
        } else {
            android.util.Log.d("calltestMainActivity", "Android version < 13, notification permission not required")
        }
        
        // Handle intent from notification if app was opened via notification tap
        if (savedInstanceState == null &&
            (intent.flags and android.content.Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
        ) {
            // This runs only on a fresh creation that did not come from the recents list. A
            // restored instance or a relaunch from history would otherwise replay the original
            // call notification's extras.
            handleNotificationIntent(intent)
        }
        
        setContent {
            MainApp()
        }
    }
    
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see this notification rather
        // than the one that first launched the activity.
        setIntent(intent)
        if (handleNotificationIntent(intent)) {
            android.util.Log.d("calltestMainActivity", "onNewIntent - Call notification handled")
            return
        }
        // Any intent that matches none of the call shapes ends here without publishing anything.
        android.util.Log.d("calltestMainActivity", "onNewIntent received - reCAPTCHA callback handled")
    }
}

/**
 * The root composable wraps the navigation graph in the app theme so every screen shares it.
 */
@Composable
fun MainApp() {
    BelbeNoTheme {
        MainNavigationPreview()
    }
}
