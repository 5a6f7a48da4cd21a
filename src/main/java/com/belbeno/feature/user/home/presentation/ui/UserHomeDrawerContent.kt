/*
 * Renders the navigation drawer and maps each chosen item to an action by its title text. Every
 * item click first launches a drawer close on the given scope. It then navigates to a fixed route,
 * or for the logout title sets the shared dialog flag for the owner of that state to react to. The
 * close button only closes the drawer.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.belbeno.core.ui.components.DrawerMenuItem
import com.belbeno.core.ui.components.EchoNavigationDrawer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UserHomeDrawerContent(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val showLogoutDialog: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        EchoNavigationDrawer(
            onItemClick = { item ->
                onDrawerItemClick(
                    scope = scope,
                    controller = navController,
                    drawerState = drawerState,
                    showLogoutDialog = showLogoutDialog,
                    item = item,
                )
            },
            onCloseClick = { launchDrawerAction(scope, drawerState) },
        )
    }

    private companion object {
        fun launchDrawerAction(
            scope: CoroutineScope,
            drawerState: DrawerState,
        ) {
            scope.launch { drawerState.close() }
        }

        fun onDrawerItemClick(
            scope: CoroutineScope,
            controller: NavHostController,
            drawerState: DrawerState,
            showLogoutDialog: MutableState<Boolean>,
            item: DrawerMenuItem,
        ) {
            // The close is launched, not awaited, so navigation starts while the drawer is still
            // animating shut.
            scope.launch { drawerState.close() }
            // Titles must match exactly. A title that is not listed, or differs in spelling or
            // case, only closes the drawer.
            when (item.title) {
                "Home" -> controller.navigate("home") { configureHomeNavigation(this) }
                "My Wallet" -> controller.navigate("wallet")
                "Become a Listener" -> controller.navigate("become_listener")
                "Privacy Policy" -> controller.navigate("privacy")
                "Terms & Conditions" -> controller.navigate("terms")
                "Refund Policy" -> controller.navigate("refund_policy")
                "About Us" -> controller.navigate("about")
                "Contact Us" -> controller.navigate("contact")
                "Logout" -> showLogoutDialog.value = true
            }
        }

        fun configureHomeNavigation(builder: NavOptionsBuilder) {
            // inclusive = false keeps the existing home entry and drops everything above it. With
            // launchSingleTop, no new home copy is added, so picking Home returns to the original
            // home entry.
            builder.popUpTo("home") { inclusive = false }
            builder.launchSingleTop = true
        }
    }
}
