/*
 * Draws the bottom navigation bar only when asked to, and passes tab taps to the nav controller. A
 * tap on the tab already shown does nothing. Any other tap navigates with the home entry kept as
 * the base of the stack. The state of popped tabs is saved, and the target tab's saved state is
 * restored.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.belbeno.core.ui.components.EchoBottomNavItem
import com.belbeno.core.ui.components.EchoBottomNavigation

internal class UserHomeBottomBarContent(
    private val showBottomBar: Boolean,
    private val bottomNavItems: List<EchoBottomNavItem>,
    private val currentRoute: String?,
    private val navController: NavHostController,
) {
    @Composable
    fun Content() {
        // When false, nothing is emitted, so no bar takes up space.
        if (showBottomBar) {
            EchoBottomNavigation(
                items = bottomNavItems,
                currentRoute = currentRoute,
                onItemClick = { route ->
                    navigateIfRouteChanged(
                        navController = navController,
                        currentRoute = currentRoute,
                        route = route,
                    )
                },
            )
        }
    }

    private companion object {
        fun navigateIfRouteChanged(
            navController: NavHostController,
            currentRoute: String?,
            route: String,
        ) {
            // currentRoute may be null before a destination is known; in that case every tap
            // navigates.
            if (route != currentRoute) {
                navController.navigate(route) { configureSingleTopNavigation(this) }
            }
        }

        fun configureSingleTopNavigation(builder: NavOptionsBuilder) {
            // Popping up to home with saveState keeps the back stack of the tab being left, so
            // restoreState can bring it back later.
            builder.popUpTo("home") { configureSaveState(this) }
            // Prevents a second copy of the target from being stacked when it is already on top.
            builder.launchSingleTop = true
            builder.restoreState = true
        }

        fun configureSaveState(builder: PopUpToBuilder) {
            builder.saveState = true
        }
    }
}
