/*
 * Wraps the healer settings screen in a Box whose bottom padding comes from the PaddingValues
 * given at construction, so the content sits above the area those values reserve, and wires back
 * to pop the NavHostController.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.ui.HealerSettingsScreen

class HealerDashboardSettingsDestination(
    private val padding: PaddingValues,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Only the bottom inset is applied and the top and side values are dropped; for example,
        // PaddingValues(bottom = 56.dp) leaves 56 dp below the settings content.
        Box(modifier = Modifier.padding(bottom = padding.calculateBottomPadding())) {
            HealerSettingsScreen(
                onBack = { navController.popBackStack() }
            )
        }
    }
}
