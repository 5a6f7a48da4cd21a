/*
 * Shows the profile destination and supplies its back and logout actions. Back pops the navigation
 * stack. Logout first runs LogoutViewModel.logout and then the host's onLogout callback. Both
 * lambdas are remembered, so ProfileScreen receives the same instances across recompositions until
 * their keys change.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel
import com.belbeno.feature.user.profile.presentation.ProfileScreen
import com.google.firebase.auth.FirebaseAuth

class UserHomeScreenLambda6(
    private val padding: PaddingValues,
    private val navController: NavHostController,
    private val firebaseAuth: FirebaseAuth,
    private val onLogout: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // As in the session history destination, only the bottom value of the outer padding is
        // applied.
        Box(
            modifier = Modifier.padding(bottom = padding.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart,
        ) {
            val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
            // Logs out through LogoutViewModel (session listener, session id, FCM token and sign-out)
            // before calling onLogout, the same way as the drawer's Logout.
            val logoutViewModel: LogoutViewModel = hiltViewModel()
            // Keying on both logoutViewModel and onLogout rebuilds the lambda when the host passes
            // a new callback, so the older onLogout is not kept.
            val onLogoutClick = remember(logoutViewModel, onLogout) { { logoutViewModel.logout(); onLogout() } }
            ProfileScreen(
                onBackClick = onBack,
                onLogoutClick = onLogoutClick
            )
        }
    }
}
