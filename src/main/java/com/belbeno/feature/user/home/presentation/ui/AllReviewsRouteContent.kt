package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * All Reviews screen — AnimatedContent wrapper for [AllReviewsScreen].
 *
 * Reads healerId and healerName from the nav arguments and passes them to the
 * screen.
 */
class AllReviewsRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Absent arguments fall back to empty strings, so the screen always gets non-null healerId
        // and healerName instead of failing on a missing key.
        val healerId   = entry.arguments?.getString("healerId")   ?: ""
        val healerName = entry.arguments?.getString("healerName") ?: ""

        AllReviewsScreen(
            healerId   = healerId,
            healerName = healerName,
            onBack     = { navController.popBackStack() },
        )
    }
}
