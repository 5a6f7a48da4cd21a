/*
 * Renders the healer notifications screen as a navigation destination; its back action pops the
 * shared NavHostController's back stack and returns to the previous entry.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationItem
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsScreen

class HealerDashboardNotificationsDestination(
    private val navController: NavHostController
) {
    /**
     * The parameters match the scope and back-stack entry that a navigation composable route
     * supplies, so the caller can forward them directly.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        HealerNotificationsScreen(
            onBack = { navController.popBackStack() },
            onNotificationClick = { notification: HealerNotificationItem ->
            }
        )
    }
}
