/*
 * Shows the blocked-user screen for one back stack entry. It reads the "reason" route argument,
 * turns the sentinel "none" into null and passes the result to the screen. The screen's single
 * exit goes to the "login" route, popping up to destination id 0 inclusive first.
 */
package com.belbeno.belbeno.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.blocked.BlockedUserScreen

internal class BlockedRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // If the arguments bundle or the "reason" key is missing, the value falls back to "none"
        // and so reaches the screen as null.
        val encodedReason = entry.arguments?.getString("reason") ?: "none"
        // "none" is the sentinel for no reason. Navigation has already decoded the argument, so the
        // screen gets decoded text or null.
        val reason = if (encodedReason != "none") encodedReason else null

        BlockedUserScreen(
            reason = reason,
            onNavigateToLogin = { navigateToLoginFromBlocked(navController) }
        )
    }

    companion object {
        private fun navigateToLoginFromBlocked(navController: NavHostController) {
            navController.navigate("login") {
                popUpTo(0) {
                    inclusive = true
                }
            }
        }
    }
}
