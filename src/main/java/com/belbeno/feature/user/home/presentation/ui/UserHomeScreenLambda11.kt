/*
 * Renders the contact screen as a navigation destination, and its back action pops the controller
 * it holds.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda11(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Popping rather than navigating returns the user to whichever entry opened this screen.
        ContactUsScreen(
            onNavigateBack = { navController.popBackStack() },
            0.dp,
        )
    }
}
