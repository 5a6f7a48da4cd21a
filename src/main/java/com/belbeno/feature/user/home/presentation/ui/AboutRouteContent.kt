/*
 * Shows the about screen with zero bottom padding.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class AboutRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    fun Content() {
        AboutUsScreen(
            onNavigateBack = { navigateBack(navController) },
            bottomPadding = 0.dp,
        )
    }

    private companion object {
        fun navigateBack(controller: NavHostController) {
            // popBackStack returns to the previous entry; when only one entry remains it returns
            // false and does nothing.
            controller.popBackStack()
        }
    }
}
