/*
 * Builds the healer-details destination by reading the healer id from the entry's arguments and
 * embedding it in the call and review routes, while back pops the stack.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda2(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing bundle or id yields an empty string, which is still passed to the screen and
        // both id routes.
        val healerId = backStackEntry.arguments?.getString("healerId") ?: ""
        // For id 42 and name "A B", the chat callback opens all_reviews/42/A%20B.
        HealerDetailsScreen(
            healerId = healerId,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToWallet = { navController.navigate("wallet") },
            onNavigateToNotifications = { navController.navigate("notifications") },
            onCallClick = { navController.navigate("connect/$healerId") },
            onNavigateToChat = { healerName: String ->
                // The name is a path segment, so it is encoded; the argument comes back decoded.
                navController.navigate("all_reviews/$healerId/${Uri.encode(healerName)}")
            }
        )
    }
}
