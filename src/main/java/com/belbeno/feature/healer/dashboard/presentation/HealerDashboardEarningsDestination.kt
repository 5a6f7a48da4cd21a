/*
 * Renders the healer earnings screen as a navigation destination, with its back action popping the
 * shared NavHostController's back stack.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.earnings.HealerEarningsScreen

class HealerDashboardEarningsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The second argument is passed positionally as zero dp, so this screen gets no extra
        // inset from the destination.
        HealerEarningsScreen(
            onBack = { navController.popBackStack() },
            0.dp
        )
    }
}
