/*
 * Shows PrivacyScreen with a back action that pops the navigation back stack and a zero Dp second
 * argument.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.belbeno.feature.user.home.presentation.ui.PrivacyScreen

/** In-app Privacy Policy route body. */
@Composable
internal fun PrivacyRouteContent(navController: NavHostController) {
    // The lambda is keyed on navController, so it stays the same across recompositions.
    PrivacyScreen(
        remember(navController) { { navController.popBackStack() } },
        0.dp
    )
}
