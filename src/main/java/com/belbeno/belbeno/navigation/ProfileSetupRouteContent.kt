package com.belbeno.belbeno.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.profile.ProfileSetupScreen

internal class ProfileSetupRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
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
                // Clear the whole back stack, whether setup was reached from login or from the
                // auth check, so Back from home does not return to setup.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
        }
    }
}
