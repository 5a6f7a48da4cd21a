/*
 * Provides the navigation destination for editing a healer profile: it renders the edit screen and
 * pops the back stack both when the user goes back and after a profile update succeeds.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.profile.EditHealerProfileScreen

internal class EditHealerProfileRoute(
  private val navController: NavHostController,
) {
  @Composable
  operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    EditHealerProfileScreen(onNavigateBack = { navController.popBackStack() }, onProfileUpdated = { navController.popBackStack() })
  }
}
