/*
 * Shows all reviews for one healer by reading the healer id and name from the current back-stack
 * entry's arguments and handing them to the AllReviewsScreen from the user home feature.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.user.home.presentation.ui.AllReviewsScreen

class HealerDashboardReviewsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // If the argument bundle or either key is absent, an empty string is passed on instead of
        // null.
        val healerId = entry.arguments?.getString("healerId") ?: ""
        val healerName = entry.arguments?.getString("healerName") ?: ""
        AllReviewsScreen(
            healerId = healerId,
            healerName = healerName,
            onBack = { navController.popBackStack() }
        )
    }
}
