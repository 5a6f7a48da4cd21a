/*
 * Exposes the refund policy screen as a navigation destination body built around the controller it
 * is given.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda14(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back pops one entry, returning to the screen that navigated here.
        RefundPolicyScreen(onNavigateBack = { navController.popBackStack() }, 0.dp)
    }
}
