/*
 * Connects the healer dashboard's home route to HealerHomeContent. Some figures arrive as State
 * objects that are read here, while recent sessions, review count and healer name are collected
 * from the view model. Status picks go to viewModel.updateStatus, and each tile click navigates to
 * a fixed route string. The reviews route is built at click time from the Firebase user's UID and
 * the healer name. Only the bottom part of the scaffold padding is passed on.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.google.firebase.auth.FirebaseAuth

/** Healer dashboard home route body. */
@Composable
internal fun HealerHomeRouteContent(
    viewModel: HealerDashboardViewModel,
    navController: NavHostController,
    padding: PaddingValues,
    currentStatus: State<String>,
    isTogglingStatus: State<Boolean>,
    walletBalance: State<Int>,
    totalEarnings: State<Int>,
    averageRating: State<Float>,
    unreadNotifications: State<Int>
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values pause in the background and catch up on return.
    val recentSessions   by viewModel.recentSessions.collectAsStateWithLifecycle()
    val totalReviews     by viewModel.totalReviews.collectAsStateWithLifecycle()
    val healerName by viewModel.healerName.collectAsStateWithLifecycle()
    // Keyed on viewModel, so HealerHomeContent gets the same lambda instance on every
    // recomposition.
    val onStatusSelected = remember(viewModel) { { newStatus: String -> viewModel.updateStatus(newStatus) } }

    HealerHomeContent(
        healerName            = healerName,
        currentStatus         = currentStatus.value,
        isTogglingStatus      = isTogglingStatus.value,
        onStatusSelected      = onStatusSelected,
        walletBalance         = walletBalance.value,
        totalEarnings         = totalEarnings.value,
        averageRating         = averageRating.value,
        totalReviews          = totalReviews,
        unreadNotifications   = unreadNotifications.value,
        recentSessions        = recentSessions,
        onWalletClick         = remember(navController) { { navController.navigate("wallet") } },
        onNotificationsClick  = remember(navController) { { navController.navigate("notifications") } },
        onEarningsClick       = remember(navController) { { navController.navigate("earnings") } },
        onSettingsClick       = remember(navController) { { navController.navigate("settings") } },
        onMyReviewsClick      = remember(navController, healerName) {
            {
                // Route carries the signed-in user's Firebase UID (empty when signed out)
                // and the healer's name.
                val uid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
                // The remember key includes healerName, so a new name rebuilds this lambda, while
                // the UID is read fresh on each click.
                navController.navigate("my_reviews/$uid/${healerName}")
            }
        },
        bottomNavPadding      = padding.calculateBottomPadding(),
    )
}
