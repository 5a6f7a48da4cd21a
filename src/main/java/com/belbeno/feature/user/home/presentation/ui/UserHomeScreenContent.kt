/*
 * Builds the signed-in user's home screen as a callable composable: a Scaffold whose bottom bar
 * and body are handed to UserHomeBottomBarContent and UserHomeNavHostContent, plus a logout
 * confirmation dialog. The dialog's visibility lives in the MutableState passed in, so the caller,
 * the confirm and cancel buttons and the dismiss handler all share one flag.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.belbeno.core.ui.components.EchoBottomNavItem
import com.belbeno.core.ui.theme.White
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel
import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.CoroutineScope

/**
 * Contenedor principal de la pantalla home del usuario:
 * - Scaffold con bottom navigation
 * - rutas internas del NavHost
 * - logout y confirmación
 */
class UserHomeScreenContent(
    private val currentRoute: String,
    private val bottomNavItems: List<EchoBottomNavItem>,
    private val navController: NavHostController,
    private val modifier: Modifier,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val firebaseAuth: FirebaseAuth,
    private val onLogout: () -> Unit,
    private val showLogoutDialogState: MutableState<Boolean>,
    private val logoutViewModel: LogoutViewModel
) {

    /**
     * The invoke operator lets callers write UserHomeScreenContent(...)() inside composition; the
     * route match below is exact, so a route like "home/details" hides the bar.
     */
    @Composable
    operator fun invoke() {
        // La barra inferior solo se muestra en las rutas principales
        val shouldShowBottomBar = currentRoute in listOf("home", "history", "profile")

        // The inner padding from the Scaffold goes to the NavHost content so its screens are not
        // drawn under the bottom bar.
        Scaffold(
            bottomBar = { UserHomeBottomBarContent(shouldShowBottomBar, bottomNavItems, currentRoute, navController).Content() },
            content = { padding -> UserHomeNavHostContent(navController, modifier, scope, drawerState, firebaseAuth, onLogout)(padding) }
        )

        // Reading value here subscribes this composable, so any code that sets the flag to false
        // recomposes it and removes the dialog.
        if (showLogoutDialogState.value) {
            AlertDialog(
                onDismissRequest = { hideLogoutDialog(showLogoutDialogState) },
                confirmButton = { LogoutButton(logoutViewModel, onLogout, showLogoutDialogState)() },
                dismissButton = { CancelLogoutButton(showLogoutDialogState)() },
                icon = UserHomeScreenSingletons.lambda3,
                title = UserHomeScreenSingletons.lambda4,
                text = UserHomeScreenSingletons.lambda5,
                containerColor = White
            )
        }
    }

    private companion object {
        /**
         * Tapping outside the dialog or pressing back only clears the flag; no logout runs on this
         * path.
         */
        fun hideLogoutDialog(
            showLogoutDialogState: MutableState<Boolean>
        ) {
            showLogoutDialogState.value = false
        }
    }
}
