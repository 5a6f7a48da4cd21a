package com.belbeno.belbeno.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.profile.ProfileSetupScreen

internal class NavGraphEntry10(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Missing arguments fall back to "". An "unknown" placeholder from auth-check arrives here
        // as that literal text.
        val uid = entry.arguments?.getString("uid") ?: ""
        val phoneNumber = entry.arguments?.getString("phoneNumber") ?: ""

        ProfileSetupScreen(
            uid = uid,
            phoneNumber = phoneNumber,
            onProfileComplete = { navigateToUserHomeAfterSetup(navController) }
        )
    }

    companion object {
        private fun navigateToUserHomeAfterSetup(navController: NavHostController) {
            navController.navigate("user_home") {
                // The route is the pattern string with its placeholder, not a filled-in route like
                // "login?phone=123".
                popUpTo("login?phone={phone}") {
                    inclusive = true
                }
            }
        }
    }
}
