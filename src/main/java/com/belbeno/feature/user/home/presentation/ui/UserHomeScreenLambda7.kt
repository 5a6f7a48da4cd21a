/*
 * Shows WalletScreen as a navigation destination, wiring back to a stack pop and add-money to the
 * "add_money" route.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class UserHomeScreenLambda7(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBackClick = remember<() -> Unit>(navController) { { navController.popBackStack() } }
        val onAddMoneyClick = remember(navController) { { navController.navigate("add_money") } }
        // This destination takes no outer padding and passes a bottom padding of zero to
        // WalletScreen.
        WalletScreen(onNavigateBack = onBackClick, onNavigateToAddMoney = onAddMoneyClick, bottomPadding = 0.dp)
    }
}
