/*
 * Connects the healer profile screen to navigation, turning each of its callbacks into a
 * back-stack pop, a navigation by string route, or the logout action the caller passes in.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileScreen

internal class HealerProfileRoute(
  private val navController: NavHostController,
  private val onLogout: () -> Unit,
  private val padding: PaddingValues,
) {
  @Composable
  operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    // onNavigateToLogin and onLogout both run the same caller-supplied lambda. Only the bottom
    // inset of the padding is forwarded. Each string route must match a destination registered in
    // the NavHost, or navigate throws.
    HealerProfileScreen(
      onBackClick = { navController.popBackStack() }, 
      onEditProfileClick = { navController.navigate("edit_profile") }, 
      onPrivacyClick = { navController.navigate("privacy") }, 
      onTermsClick = { navController.navigate("terms") }, 
      onContactClick = { navController.navigate("contact") }, 
      onNavigateToLogin = onLogout, 
      onLogout = onLogout, 
      bottomPadding = padding.calculateBottomPadding()
    )
  }
}
