/*
 * Shows the OTP screen for a back-stack entry and maps each outcome callback to a navigation.
 * Every navigation pops the login destination and everything above it, including this screen.
 */
package com.belbeno.belbeno.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.otp.OtpScreen

class OtpRouteContent(
    private val navController: NavHostController,
) {

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Missing arguments become empty strings, so the screen never receives null.
        val phoneNumber = entry.arguments?.getString("phoneNumber").orEmpty()
        val verificationId = entry.arguments?.getString("verificationId").orEmpty()

        OtpScreen(
            phoneNumber = phoneNumber,
            verificationId = verificationId,
            onNavigateToProfileSetup = { uid, phone ->
                navController.navigate("profile_setup/${uid.ifEmpty { "unknown" }}/${phone.ifEmpty { "unknown" }}") {
                    // An empty uid or phone is sent as "unknown" so that neither path segment is
                    // empty.
                    popUpTo("login?phone={phone}") { inclusive = true }
                }
            },
            onNavigateToHome = {
                navController.navigate("user_home") {
                    popUpTo("login?phone={phone}") { inclusive = true }
                }
            },
            onNavigateToHealerDashboard = {
                navController.navigate("healer_dashboard") {
                    popUpTo("login?phone={phone}") { inclusive = true }
                }
            },
            onNavigateBack = {
                // The login screen expects the number without the country code
                navController.navigate("login?phone=${phoneNumber.removePrefix("+91")}") {
                    // A new login entry replaces the old one. For example, "+919876543210" becomes
                    // login?phone=9876543210, and a number without +91 passes through unchanged.
                    popUpTo("login?phone={phone}") { inclusive = true }
                }
            },
            onNavigateToBlocked = { reason ->
                val encodedReason = Uri.encode(reason ?: "none")
                navController.navigate("blocked/$encodedReason") {
                    // A null reason is sent as "none", and encoding keeps slashes or spaces from
                    // splitting the path segment.
                    popUpTo("login?phone={phone}") { inclusive = true }
                }
            },
        )
    }
}
