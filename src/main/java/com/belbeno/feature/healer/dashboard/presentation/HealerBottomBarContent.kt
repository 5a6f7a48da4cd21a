/*
 * Shows the healer bottom navigation bar only when showBottomBar is true, and turns item taps into
 * navigation on the given controller.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belbeno.core.ui.components.EchoBottomNavItem
import com.belbeno.core.ui.components.EchoBottomNavigation

@Composable
internal fun HealerBottomBarContent(
    showBottomBar: Boolean,
    bottomNavItems: List<EchoBottomNavItem>,
    currentRoute: String?,
    navController: NavHostController
) {
    // When false, nothing is emitted at all, so no space is taken for the bar.
    if (showBottomBar) {
        EchoBottomNavigation(
            items = bottomNavItems,
            currentRoute = currentRoute,
            onItemClick = { route ->
                if (route != currentRoute) {
                    // Tapping the current item does nothing. Otherwise the stack is popped back to
                    // "home" and the popped screens' state is saved. A duplicate destination on
                    // top is avoided, and the target's saved state is restored.
                    navController.navigate(route) {
                        popUpTo("home") { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        )
    }
}
