/*
 * Builds the healer dashboard's navigation graph from held dependencies. The constructor takes the
 * shared nav controller, the view model, the dashboard State holders and a logout callback. The
 * composable invoke turns these into a NavHost whose routes are plain strings. Most destinations
 * are route objects built with the controller, and sometimes the padding, then called with the
 * composable's scope and back stack entry. The calling feature adds its own routes to the same
 * host.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.belbeno.feature.calling.presentation.navigation.callingNavigation

/**
 * Construct with the same NavHostController the enclosing screen uses, so a navigate call from any
 * destination or from outside switches screens inside this one host and shares its back stack.
 */
internal class HealerDashboardNavContent(
    private val navController: NavHostController,
    private val viewModel: HealerDashboardViewModel,
    private val currentStatusState: State<String>,
    private val isTogglingStatusState: State<Boolean>,
    private val walletBalanceState: State<Int>,
    private val totalEarningsState: State<Int>,
    private val averageRatingState: State<Float>,
    private val unreadNotificationsState: State<Int>,
    private val onLogout: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The start destination string must match the "home" route declared below exactly, or the
        // graph has no valid starting screen.
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = Modifier.fillMaxSize()
        ) {
            composable("home") {
                // The State objects are passed on and their .value reads happen inside the home
                // route body, so a change to any of these values recomposes only the home screen.
                HealerHomeRouteContent(
                    viewModel = viewModel,
                    navController = navController,
                    padding = paddingValues,
                    currentStatus = currentStatusState,
                    isTogglingStatus = isTogglingStatusState,
                    walletBalance = walletBalanceState,
                    totalEarnings = totalEarningsState,
                    averageRating = averageRatingState,
                    unreadNotifications = unreadNotificationsState
                )
            }
            composable("history") {
                // Here this is the AnimatedContentScope of the destination and it is its
                // NavBackStackEntry; both are handed to the route object, which is created anew on
                // each recomposition of this lambda.
                HealerSessionHistoryRoute(paddingValues, navController)(this, it)
            }
            composable("profile") {
                // Profile gets the logout callback, so logging out is handled by whoever built
                // this class, not inside the graph.
                HealerProfileRoute(navController, onLogout, paddingValues)(this, it)
            }
            composable("edit_profile") {
                EditHealerProfileRoute(navController)(this, it)
            }
            composable("earnings") {
                HealerDashboardEarningsDestination(navController)(this, it)
            }
            composable("settings") {
                HealerDashboardSettingsDestination(paddingValues, navController)(this, it)
            }
            composable("wallet") {
                HealerDashboardWalletDestination(navController)(this, it)
            }
            composable("notifications") {
                HealerDashboardNotificationsDestination(navController)(this, it)
            }
            // A caller must fill both path segments, such as "my_reviews/42/name"; a navigate to
            // "my_reviews/42" alone does not match this route.
            composable("my_reviews/{healerId}/{healerName}") {
                HealerDashboardReviewsDestination(navController)(this, it)
            }
            composable("terms") {
                // Terms, privacy and contact are plain composables that take only the controller,
                // so they are called directly without scope or entry.
                TermsRouteContent(navController)
            }
            composable("privacy") {
                PrivacyRouteContent(navController)
            }
            composable("contact") {
                ContactUsRouteContent(navController)
            }
            // The calling routes are registered on the same controller, so they share this back
            // stack and back navigation returns to the dashboard.
            callingNavigation(navController = navController)
        }
    }
}
