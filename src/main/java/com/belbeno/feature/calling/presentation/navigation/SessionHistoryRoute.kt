/*
 * Registers the session-history destination, whose route path carries a user id and a healer flag.
 * Its composable collects six flows from a Hilt-provided SessionHistoryViewModel as
 * lifecycle-aware state, starts loading history for that user and role, and passes the current
 * values to SessionHistoryScreen. The screen's callbacks forward filter changes, refresh,
 * clear-history and clear-error to the view model and pop the back stack to go back, while a
 * session click is only logged.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.belbeno.feature.calling.presentation.history.SessionHistoryScreen
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel

/**
 * Nav extension — history list screen.
 */
internal fun NavGraphBuilder.sessionHistoryRoute(navController: NavHostController) {
    composable(
        route = "session_history/{userId}/{isHealer}",
        arguments = listOf(
            navArgument("userId") { type = NavType.StringType },
            navArgument("isHealer") { type = NavType.BoolType }
        )
    ) { backStack ->
        val userId = backStack.arguments?.getString("userId") ?: ""
        // Missing arguments fall back to an empty user id and false, so the screen then loads as a
        // non-healer.
        val isHealer = backStack.arguments?.getBoolean("isHealer") ?: false
        // hiltViewModel() scopes the view model to this back stack entry, so it survives
        // recomposition.
        val viewModel: SessionHistoryViewModel = hiltViewModel()

        // Collection pauses while the lifecycle is below STARTED and resumes on return.
        val sessions = viewModel.sessions.collectAsStateWithLifecycle()
        val summary = viewModel.summary.collectAsStateWithLifecycle()
        val selectedFilter = viewModel.selectedFilter.collectAsStateWithLifecycle()
        val isLoading = viewModel.isLoading.collectAsStateWithLifecycle()
        val isDeleting = viewModel.isDeleting.collectAsStateWithLifecycle()
        val error = viewModel.error.collectAsStateWithLifecycle()

        // Keyed on userId and isHealer, so history reloads only when they change, not on each
        // recomposition.
        LaunchedEffect(userId, isHealer) { viewModel.loadHistory(userId, isHealer) }

        // Arguments are positional: the first is the inverted healer flag and the eighth a fixed
        // true.
        SessionHistoryScreen(
            !isHealer,
            sessions.value,
            summary.value,
            selectedFilter.value,
            isLoading.value,
            isDeleting.value,
            error.value,
            true,
            { viewModel.setFilter(it) },
            { session ->
                Log.d("CallTest", "📜 Session clicked: ${session.sessionId}")
            },
            { navController.popBackStack() },
            { viewModel.refresh() },
            { viewModel.clearHistory() },
            { viewModel.clearError() }
        )
    }
}
