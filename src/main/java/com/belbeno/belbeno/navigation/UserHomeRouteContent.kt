/*
 * Shows the user home screen for a navigation entry and wires its single callback,
 * onNavigateToLogin, to a navigation to the "login" route that first pops up to destination id 0
 * inclusive.
 */
package com.belbeno.belbeno.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.user.home.presentation.ui.UserHomeScreen

internal class UserHomeRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        UserHomeScreen(
            onNavigateToLogin = { navigateToLoginFromHome(navController) }
        )
    }

    companion object {
        /**
         * Called only from the home screen's onNavigateToLogin callback. It builds the same
         * navigation as the blocked route's exit to login.
         */
        private fun navigateToLoginFromHome(navController: NavHostController) {
            navController.navigate("login") {
                popUpTo(0) {
                    inclusive = true
                }
            }
        }
    }
}
