/*
 * Shows the session-invalid screen and sends the user to login with a cleared back stack when that
 * screen asks for it.
 */
package com.belbeno.belbeno.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.sessioninvalid.SessionInvalidScreen

internal class SessionInvalidContent(
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        entry: androidx.navigation.NavBackStackEntry,
    ) {
        SessionInvalidScreen(
            onNavigateToLogin = { navigateToLogin(navController) },
        )
    }

    private fun navigateToLogin(navController: NavHostController) {
        navController.navigate("login") {
            // Clearing the whole stack keeps screens from the invalid session unreachable from
            // login.
            popUpTo(0) { inclusive = true }
        }
    }
}
