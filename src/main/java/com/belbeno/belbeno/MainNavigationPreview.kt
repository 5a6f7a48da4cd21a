package com.belbeno.belbeno

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.belbeno.belbeno.navigation.NavGraph

/**
 * Preview-compatible version without Hilt ViewModels.
 */
@Composable
fun MainNavigationPreview() {
    val navController = rememberNavController()
    val currentBackStack by navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStack?.destination?.route
    
    // Stable remember() instance holding the PipManager singleton
    val pipManager = remember { com.belbeno.feature.calling.presentation.pip.PipManager.getInstance() }
    val postCallNav by pipManager.postCallNavigation.collectAsState()
    val isCallActivityActive by pipManager.isCallActivityActive.collectAsState()
    
    // Handle incoming call navigation from notifications
    val pendingCallNav by MainActivity.pendingNavigation.collectAsState()
    
    // Keyed on the pending value, so each new navigation request restarts this effect; the null
    // left after clearing is skipped by let.
    LaunchedEffect(pendingCallNav, currentRoute) {
        pendingCallNav?.let { callNav ->
            // On a cold start the splash screen routes on with popUpTo("splash") inclusive, which
            // would drop a call screen opened on top of it, so the navigation waits for that.
            if (currentRoute == null || currentRoute == "splash") return@let
            android.util.Log.d("MainActivity", " Processing pending call navigation: ${callNav.navigateTo}")
            
            try {
                when (callNav.navigateTo) {
                    "healer_incoming" -> {
                        // Healer received call notification → Navigate to HealerIncomingCallScreen
                        val callType = callNav.callType ?: "VIDEO"
                        val callId = callNav.callId
                        val healerId = callNav.healerId
                        val userId = callNav.userId
                        
                        // callId and healerId are non-null here, so only emptiness is checked;
                        // userId is nullable and gets its own check.
                        if (callId.isEmpty() || healerId.isEmpty()) {
                            android.util.Log.e("MainActivity", " Cannot navigate to HealerIncoming: missing callId or healerId")
                            // Returning from let also skips clearPendingNavigation() below, so the
                            // pending value stays set.
                            return@let
                        } else if (userId.isNullOrEmpty()) {
                            android.util.Log.e("MainActivity", " Cannot navigate to HealerIncoming: missing userId")
                            return@let
                        } else {
                            // Mark as navigated BEFORE navigation to prevent listener from duplicating
                            com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel.markCallNavigatedFromNotificationStatic(callId)
                            // With callId "c1", userId "u1" and no call type, this is
                            // "healer_incoming/c1/u1/VIDEO"; the other branches default to AUDIO
                            // instead.
                            val route = "healer_incoming/$callId/$userId/$callType"
                            android.util.Log.d("MainActivity", " Navigating to HealerIncomingCallScreen: $route")
                            navController.navigate(route) {
                                // Repeating a navigation to the route already on top reuses that
                                // entry instead of stacking a second copy.
                                launchSingleTop = true
                            }
                        }
                    }
                    "user_ringing" -> {
                        // Navigate to UserRingingScreen
                        val callType = callNav.callType ?: "AUDIO"
                        val callId = callNav.callId
                        val healerId = callNav.healerId
                        
                        if (callId.isEmpty() || healerId.isEmpty()) {
                            android.util.Log.e("MainActivity", " Cannot navigate to UserRinging: missing callId or healerId")
                            return@let
                        } else {
                            val route = "user_ringing/$callId/$healerId/$callType"
                            android.util.Log.d("MainActivity", " Navigating to UserRingingScreen: $route")
                            navController.navigate(route) {
                                launchSingleTop = true
                            }
                        }
                    }
                    "active_call" -> {
                        // Navigate to ActiveCallScreen
                        val callType = callNav.callType ?: "AUDIO"
                        val callId = callNav.callId
                        val healerId = callNav.healerId
                        
                        if (callId.isEmpty()) {
                            android.util.Log.e("MainActivity", " Cannot navigate to ActiveCall: missing callId")
                            return@let
                        } else {
                            // Build route based on call type
                            val route = when (callType) {
                                "VIDEO" -> "active_video_call/$callId"
                                "CHAT" -> {
                                    // Prefer userId from the notification, fall back to the signed-in user
                                    val userId = callNav.userId ?: com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.uid ?: ""
                                    if (userId.isEmpty() || healerId.isEmpty()) {
                                        android.util.Log.e("MainActivity", " Cannot navigate to ActiveChat: missing userId or healerId")
                                        return@let // Skip navigation
                                    }
                                    "active_chat/$callId/$userId/$healerId"
                                }
                                else -> "active_audio_call/$callId"
                            }
                            android.util.Log.d("MainActivity", " Navigating to ActiveCallScreen: $route")
                            navController.navigate(route) {
                                launchSingleTop = true
                            }
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // A failed navigation is only logged, and the pending value is still cleared
                // below, so it is not retried.
                android.util.Log.e("MainActivity", "Failed to navigate from notification: ${e.message}", e)
            }
            
            // Clear pending navigation after processing
            MainActivity.clearPendingNavigation()
        }
    }
    
    // Handle call-end navigation (User → ConnectAgain); processed once, then cleared
    LaunchedEffect(postCallNav, isCallActivityActive) {
        // Keyed on both flows, so when isCallActivityActive turns false this effect reruns with
        // the same navData and proceeds.
        postCallNav?.let { navData ->
            // Wait until CallActivity is gone before navigating
            if (isCallActivityActive) {
                android.util.Log.d("MainActivity", " Post-call nav pending - CallActivity still active")
                // Leaves navData uncleared so the rerun triggered by the activity closing can
                // still use it.
                return@let
            }
            
            android.util.Log.d("MainActivity", " Post-call navigation: navigating to ConnectAgain for ${navData.healerName}")
            
            try {
                // User side → Connect Again screen
                val encodedName = android.net.Uri.encode(navData.healerName)
                // A missing photo is sent as the literal segment "null" so the route always has
                // three parameters.
                val encodedPhoto = if (navData.healerPhoto.isNullOrEmpty()) "null" 
                    else android.net.Uri.encode(navData.healerPhoto)
                
                // healerId goes into the route unencoded, unlike the name and photo.
                val route = "connect_again/${navData.healerId}/$encodedName/$encodedPhoto"
                navController.navigate(route) {
                    launchSingleTop = true  // Prevent duplicate screens
                }
            } catch (e: Exception) {
                android.util.Log.e("MainActivity", "Failed to navigate to ConnectAgain: ${e.message}")
            }
            
            // Clear immediately after processing to prevent any re-processing
            pipManager.clearPostCallNavigation()
        }
    }
    
    // Update system bar colors to match current screen background
    LaunchedEffect(currentRoute) {
        (navController.context as? ComponentActivity)?.window?.let { window ->
            // Determine background color based on current screen route
            val backgroundColor: Color = when {
                // Branches are tried in order and most are substring matches, so a route
                // containing both "login" and "healer_" gets the auth background.
                currentRoute == "splash" -> com.belbeno.core.ui.theme.white
                currentRoute?.contains("login") == true -> com.belbeno.core.ui.theme.authScreenBackground  // Auth screens background
                currentRoute?.contains("otp") == true -> com.belbeno.core.ui.theme.authScreenBackground  // Auth screens background
                currentRoute?.contains("profile_setup") == true -> com.belbeno.core.ui.theme.white
                currentRoute == "user_home" -> com.belbeno.core.ui.theme.backgroundCream  // Cream background for home page
                currentRoute == "healer_dashboard" -> com.belbeno.core.ui.theme.backgroundCream  // Cream background for dashboard
                // Also covers healer routes such as healer_incoming, since the exact
                // healer_dashboard check above is tried first.
                currentRoute?.contains("healer_") == true -> com.belbeno.core.ui.theme.backgroundCream  // All other healer pages use cream background
                currentRoute?.contains("wallet") == true -> com.belbeno.core.ui.theme.backgroundCream
                currentRoute?.contains("notifications") == true -> com.belbeno.core.ui.theme.backgroundCream
                currentRoute?.contains("reviews") == true -> com.belbeno.core.ui.theme.backgroundCream
                // For other screens, use cream background by default
                else -> com.belbeno.core.ui.theme.backgroundCream
            }
            
            // Update both status bar and navigation bar to match the background
            window.statusBarColor = backgroundColor.toArgb()
            window.navigationBarColor = backgroundColor.toArgb()
            
            // Always use light status bar appearance
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Set to true on every route, so status bar icons are drawn dark whichever background
            // color was picked.
            insetsController?.isAppearanceLightStatusBars = true
        }
    }

    // Draw NavGraph
    NavGraph(
        navController = navController,
        modifier = androidx.compose.ui.Modifier.fillMaxSize()
    )
}
