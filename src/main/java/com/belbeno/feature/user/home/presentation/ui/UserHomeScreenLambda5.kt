/*
 * Renders the user's session history as a navigation destination. It obtains a Hilt-provided
 * SessionHistoryViewModel, turns six of its flows into Compose state and passes them, with
 * callbacks, into SessionHistoryScreen. Each callback either forwards to one view-model method or
 * pops the back stack, so the view model holds all history state and this class only connects it
 * to the screen.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.history.SessionHistoryScreen
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel
import com.google.firebase.auth.FirebaseAuth

class UserHomeScreenLambda5(
    private val padding: PaddingValues,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The uid falls back to an empty string when no user is signed in, so refreshOnScreenEntry
        // always receives a non-null value.
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        val viewModel = hiltViewModel<SessionHistoryViewModel>()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each emission recomposes whatever reads the delegated value.
        val sessions by viewModel.sessions.collectAsStateWithLifecycle()
        val summary by viewModel.summary.collectAsStateWithLifecycle()
        val selectedFilter by viewModel.selectedFilter.collectAsStateWithLifecycle()
        val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
        val isDeleting by viewModel.isDeleting.collectAsStateWithLifecycle()
        val error by viewModel.error.collectAsStateWithLifecycle()

        // With a constant Unit key the effect runs once each time this destination enters
        // composition, not again on recomposition.
        LaunchedEffect(Unit) { refreshOnScreenEntry(userId, viewModel) }
        // Only the bottom value of the outer padding is applied; the top and sides are left to
        // SessionHistoryScreen.
        Box(
            modifier = Modifier.padding(bottom = padding.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart,
        ) {
            SessionHistoryScreen(
                isUserView = true,
                sessions = sessions,
                summary = summary,
                selectedFilter = selectedFilter,
                isLoading = isLoading,
                isDeleting = isDeleting,
                error = error,
                onFilterChange = { viewModel.setFilter(it) },
                onSessionClick = { },
                onBackClick = { navController.popBackStack() },
                onRefresh = { viewModel.refresh() },
                onClearHistory = { viewModel.clearHistory() },
                onClearError = { viewModel.clearError() }
            )
        }
    }
}
