package com.belbeno.belbeno.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.authcheck.AuthCheckScreen

/**
 * Content for the auth-check destination. Each outcome of AuthCheckScreen maps to one navigate
 * call below.
 */
internal class AuthCheckRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        AuthCheckScreen(
            onNavigateToLogin = { navigateToLogin(navController) },
            onNavigateToHome = { navigateToUserHome(navController) },
            onNavigateToHealerDashboard = { navigateToHealerDashboard(navController) },
            onNavigateToProfileSetup = { uid, phone -> navigateToProfileSetup(navController, uid, phone) },
            onNavigateToBlocked = { reason -> navigateToBlocked(navController, reason) },
            onNavigateToSessionInvalid = { navigateToSessionInvalid(navController) }
        )
    }

    companion object {
        /**
         * Navigate to login screen.
         */
        private fun navigateToLogin(navController: NavHostController) {
            // Every exit here pops "splash" inclusively, so once one fires, back does not land on
            // splash.
            navController.navigate("login") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        }

        /**
         * Navigate to user home screen.
         */
        private fun navigateToUserHome(navController: NavHostController) {
            navController.navigate("user_home") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        }

        /**
         * Navigate to healer dashboard screen.
         */
        private fun navigateToHealerDashboard(navController: NavHostController) {
            navController.navigate("healer_dashboard") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        }

        /**
         * Navigate to session_invalid screen, popping everything up to and
         * including the splash screen.
         */
        private fun navigateToSessionInvalid(navController: NavHostController) {
            navController.navigate("session_invalid") {
                popUpTo("splash") { inclusive = true }
            }
        }

        /**
         * Navigate to profile setup screen.
         * Empty parameters are replaced with "unknown".
         */
        private fun navigateToProfileSetup(
            navController: NavHostController,
            uid: String,
            phoneNumber: String
        ) {
            // Blank values become "unknown" so no path segment is empty, e.g. uid "" and phone
            // "123" give "profile_setup/unknown/123". Values are inserted as-is.
            val encodedUid = if (uid.isNotEmpty()) uid else "unknown"
            val encodedPhone = if (phoneNumber.isNotEmpty()) phoneNumber else "unknown"

            navController.navigate("profile_setup/$encodedUid/$encodedPhone") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        }

        /**
         * Navigate to blocked screen.
         * URL-encode reason parameter to safely handle special characters.
         */
        private fun navigateToBlocked(
            navController: NavHostController,
            reason: String?
        ) {
            // Null is sent as the sentinel "none". Other reasons are URL-encoded so "/" or "?"
            // cannot split the route, e.g. "spam / abuse" becomes "spam%20%2F%20abuse". A reason that
            // is literally "none" reaches the blocked screen as null.
            val encodedReason = reason?.let {
                Uri.encode(it)
            } ?: "none"

            navController.navigate("blocked/$encodedReason") {
                popUpTo("splash") {
                    inclusive = true
                }
            }
        }
    }
}
