/*
 * Builds the home screen and turns each of its callbacks into an action. The menu click opens the
 * drawer in a coroutine on the supplied scope. Healer, wallet, connect and notification clicks
 * push fixed string routes on the nav controller. Bottom padding is taken from the supplied
 * padding values.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeRouteContent(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val padding: PaddingValues,
    private val navController: NavHostController,
) {
    @Composable
    fun Content() {
        HomeContent(
            onMenuClick = { launchDrawerAction(scope, drawerState) },
            bottomPadding = padding.calculateBottomPadding(),
            onHealerClick = { healerId -> navigateToHealerDetails(navController, healerId) },
            onBuyMinutesClick = { navigateToWallet(navController) },
            onConnectClick = { healerId -> navigateToConnect(navController, healerId) },
            onNotificationClick = { navigateToNotifications(navController) },
        )
    }

    private companion object {
        fun launchDrawerAction(
            scope: CoroutineScope,
            drawerState: DrawerState,
        ) {
            // DrawerState.open suspends while the drawer animates, so it must run in a coroutine;
            // launching on the held scope keeps the click handler from blocking.
            scope.launch { drawerState.open() }
        }

        fun navigateToHealerDetails(controller: NavHostController, healerId: String) {
            // The id is inserted into the route as-is, so id 42 gives healer_details/42.
            controller.navigate("healer_details/$healerId")
        }

        fun navigateToWallet(controller: NavHostController) {
            controller.navigate("wallet")
        }

        fun navigateToNotifications(controller: NavHostController) {
            controller.navigate("notifications")
        }

        fun navigateToConnect(controller: NavHostController, healerId: String) {
            controller.navigate("connect/$healerId")
        }
    }
}
