/*
 * Presents the privacy screen as a navigation destination, and its back action pops the given
 * controller.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda13(private val navController: NavHostController) {
    /**
     * Because invoke is composable, it runs only inside composition, such as a destination's
     * content block.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PrivacyScreen(
            onNavigateBack = { navController.popBackStack() },
            0.dp
        )
    }
}
