package com.belbeno.feature.calling.presentation.navigation

import android.net.Uri
import androidx.navigation.NavHostController
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.presentation.pip.CallActivity

/**
 * The user's home route: "user_home" in the app's graph, "home" in the user's home graph (the
 * calling routes run inside both).
 */
internal fun NavHostController.userHomeRoute() = if (graph.findNode("user_home") != null) "user_home" else "home"

/**
 * Navigation logic for the calling feature
 */
object CallingNavigator {
    
    fun launchActiveAudioCall(
        activity: android.app.Activity,
        callId: String,
        userId: String? = null,
        healerId: String? = null
    ) {
        // Opens a separate CallActivity rather than a nav destination.
        val intent = CallActivity.createIntent(
            context = activity,
            callId = callId,
            callType = "AUDIO",
            userId = userId,
            healerId = healerId
        )
        activity.startActivity(intent)
    }
    
    /**
     * Launch Active Video Call screen with PiP support.
     */
    fun launchActiveVideoCall(
        activity: android.app.Activity,
        callId: String,
        userId: String? = null,
        healerId: String? = null
    ) {
        val intent = CallActivity.createIntent(
            context = activity,
            callId = callId,
            callType = "VIDEO",
            userId = userId,
            healerId = healerId
        )
        activity.startActivity(intent)
    }

    fun navigateToActiveChat(
        navController: NavHostController,
        callId: String,
        userId: String,
        healerId: String
    ) {
        // Ids go in unencoded; each must be non-empty and free of "/" to fill its segment.
        navController.navigate("active_chat/$callId/$userId/$healerId")
    }
    
    fun navigateToUserRinging(
        navController: NavHostController,
        callId: String,
        healerId: String,
        callType: ConnectionType
    ) {
        // Uses the enum constant name, so renaming a ConnectionType value changes this route.
        navController.navigate(
        "user_ringing/$callId/$healerId/${callType.name}"
        )
    }
    
    fun navigateToSessionHistory(
        navController: NavHostController,
        userId: String,
        isHealer: Boolean
    ) {
        navController.navigate("session_history/$userId/$isHealer")
    }
    
    /**
     * Navigate to Active Audio Call screen
     */
    @Deprecated(
        message = "Use launchActiveAudioCall with PiP support instead"
    )
    fun navigateToActiveAudioCall(
        navController: NavHostController,
        callId: String
    ) {
        navController.navigate("active_audio_call/$callId")
    }
    
    /**
     * Navigate to Active Video Call screen
     */
    @Deprecated(
        message = "Use launchActiveVideoCall with PiP support instead"
    )
    fun navigateToActiveVideoCall(
        navController: NavHostController,
        callId: String
    ) {
        navController.navigate("active_video_call/$callId")
    }
    
    fun navigateToHealerIncoming(
        navController: NavHostController,
        callId: String,
        userId: String,
        callType: ConnectionType
    ) {
        navController.navigate(
            "healer_incoming/$callId/$userId/${callType.name}"
        ) {
            // Prevents a second copy when this destination is already on top of the back stack.
            launchSingleTop = true
        }
    }
    
    /**
     * Navigate to Connect Again screen
     */
    fun navigateToConnectAgain(
        navController: NavHostController,
        healerId: String,
        healerName: String,
        healerPhoto: String?
    ) {
        try {
            // Encoding keeps a "/" in the name from splitting the route; spaces become "%20".
            val encodedName = Uri.encode(healerName)
            // For healerPhoto, use the "null" string if it's null or empty
            val encodedPhoto = if (healerPhoto.isNullOrEmpty()) {
                "null"
            } else {
                Uri.encode(healerPhoto)
            }
            // healerId is inserted raw, so it must hold no "/" to stay a single path segment.
            val route = "connect_again/$healerId/$encodedName/$encodedPhoto"
            navController.navigate(route) {
                // Drops screens above the user's home but keeps home itself, so going back lands
                // there.
                popUpTo(navController.userHomeRoute()) {
                    inclusive = false
                }
            }
        } catch (e: Exception) {
            // Any exception from encoding or navigate ends here; it is logged and the current
            // screen popped.
            android.util.Log.e("CallingNavigator", "Error navigating to ConnectAgain: ${e.message}", e)
            // If navigation fails, pop back
            navController.popBackStack()
        }
    }
}
