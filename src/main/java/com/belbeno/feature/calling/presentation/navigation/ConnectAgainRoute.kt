package com.belbeno.feature.calling.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainScreen
import com.google.firebase.auth.FirebaseAuth

/**
 * Content of the Connect Again screen route, shown for the healer given in the back stack arguments.
 */
internal fun connectAgainRoute(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val healerId = backStackEntry.arguments?.getString("healerId") ?: ""
    val healerName = backStackEntry.arguments?.getString("healerName") ?: ""
    val healerPhotoArg = backStackEntry.arguments?.getString("healerPhoto")
    val healerPhotoUrl = if (healerPhotoArg != null && healerPhotoArg != "null" && healerPhotoArg.isNotEmpty()) {
        // Navigation has already decoded the argument.
        healerPhotoArg
    } else {
        null
    }

    // Current user ID is read but not required: navigation proceeds even if Firebase Auth state isn't ready yet.
    val currentUserId = FirebaseAuth.getInstance().getCurrentUser()?.uid

    ConnectAgainScreen(
        healerId = healerId,
        healerName = healerName,
        healerPhotoUrl = healerPhotoUrl,
        onNavigateBack = {
            if (!navController.popBackStack(navController.userHomeRoute(), false)) {
                // popBackStack to the user's home returns false when that route isn't on the
                // stack; then only this screen is popped.
                navController.popBackStack()
            }
        },
        onNavigateToWallet = {
            navController.navigate("wallet") {
                // Clears everything above the user's home but keeps it, so back from the wallet
                // returns home.
                popUpTo(navController.userHomeRoute()) { inclusive = false }
            }
        },
        onAudioCallClick = {
            // Navigate to audio calling screen
            navController.navigate("user_ringing/new/$healerId/AUDIO") {
                // Connect Again is dropped from the stack, so back from ringing goes to home, not
                // here.
                popUpTo(navController.userHomeRoute()) { inclusive = false }
            }
        },
        onVideoCallClick = {
            // Navigate to video calling screen
            navController.navigate("user_ringing/new/$healerId/VIDEO") {
                popUpTo(navController.userHomeRoute()) { inclusive = false }
            }
        },
        onChatClick = {
            // Navigate to chat calling screen
            navController.navigate("user_ringing/new/$healerId/CHAT") {
                popUpTo(navController.userHomeRoute()) { inclusive = false }
            }
        }
    )
}
