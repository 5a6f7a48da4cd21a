/*
 * Hosts the listener application screen as a navigation destination, and both leaving and
 * submitting pop the back stack once.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda15(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        BecomeListenerScreen(
            onNavigateBack = { navController.popBackStack() },
            onApplicationSubmitted = {
                navController.popBackStack()
            },
            0.dp
        )
    }
}
