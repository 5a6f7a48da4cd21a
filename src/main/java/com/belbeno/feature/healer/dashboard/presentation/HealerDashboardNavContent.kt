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
 * Holds dashboard values as State objects, not plain values, so each is read only when the home
 * destination composes.
 */
private class HealerDashboardNavContent(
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
        // startDestination must match a registered route exactly, or the graph has no valid start.
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = Modifier.fillMaxSize()
        ) {
            composable("home") {
                // The .value reads happen inside this destination's lambda, so a change to any of
                // these values recomposes only the home screen.
                HomeContent(
                    viewModel = viewModel,
                    navController = navController,
                    paddingValues = paddingValues,
                    currentStatus = currentStatusState.value,
                    isTogglingStatus = isTogglingStatusState.value,
                    walletBalance = walletBalanceState.value,
                    totalEarnings = totalEarningsState.value,
                    averageRating = averageRatingState.value,
                    unreadNotifications = unreadNotificationsState.value
                )
            }
            composable("history") {
                HistoryContent(paddingValues = paddingValues, navController = navController)
            }
            composable("profile") {
                ProfileContent(navController = navController, onLogout = onLogout, paddingValues = paddingValues)
            }
            composable("edit_profile") {
                EditProfileContent(navController = navController)
            }
            composable("earnings") {
                EarningsContent(navController = navController)
            }
            composable("settings") {
                SettingsContent(paddingValues = paddingValues, navController = navController)
            }
            composable("wallet") {
                WalletContent(navController = navController)
            }
            composable("notifications") {
                NotificationsContent(navController = navController)
            }
            // Both path segments are required; navigating here needs a healerId and a healerName
            // in the route.
            composable("my_reviews/{healerId}/{healerName}") {
                MyReviewsContent(navController = navController)
            }
            composable("terms") {
                TermsContent(navController = navController)
            }
            composable("privacy") {
                PrivacyContent(navController = navController)
            }
            composable("contact") {
                ContactContent(navController = navController)
            }
            // Calling routes join this same graph and share navController, so their route names
            // must not clash with the ones above.
            callingNavigation(navController = navController)
        }
    }
}
