/*
 * Provides the terms screen as a navigation destination body, with back wired to pop the
 * controller passed in at construction.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class UserHomeScreenLambda12(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Popping returns the user to the entry that opened this screen.
        TermsScreen(
            onNavigateBack = { navController.popBackStack() },
            0.dp
        )
    }
}
