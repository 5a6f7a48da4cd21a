/*
 * Renders the healer wallet screen as a navigation destination whose back action pops the shared
 * NavHostController's back stack.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletScreen

class HealerDashboardWalletDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // As on the earnings destination, the second argument is passed positionally as zero dp.
        HealerWalletScreen(
            onBack = { navController.popBackStack() },
            0.dp
        )
    }
}
