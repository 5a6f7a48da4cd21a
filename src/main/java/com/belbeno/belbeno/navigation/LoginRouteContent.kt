/*
 * Shows the login screen for a back-stack entry, prefilling it from the optional "phone" argument,
 * and turns the screen's OTP callback into a navigation to the otp route with phone and
 * verification id as path segments.
 */
package com.belbeno.belbeno.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.auth.presentation.login.LoginScreen

class LoginRouteContent(
    private val navController: NavHostController,
) {

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This is null when the entry has no arguments or no phone, and the screen then gets null
        // as its initial number.
        val phone = entry.arguments?.getString("phone")
        LoginScreen(
            onNavigateToOtp = { phoneNumber, verificationId ->
                navController.navigate("otp/$phoneNumber/$verificationId")
            },
            initialPhoneNumber = phone,
        )
    }
}
