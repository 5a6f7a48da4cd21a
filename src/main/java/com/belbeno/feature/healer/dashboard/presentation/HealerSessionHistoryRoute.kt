/*
 * Hosts the healer's view of call session history. It reads the signed-in Firebase user id, gets a
 * Hilt view model and mirrors that model's six state flows into Compose state. It then passes that
 * state, along with callbacks, to the history screen. Loading starts on entry and again whenever
 * the uid changes, while filter changes, clearing, error dismissal and refresh all call back into
 * the view model.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.history.SessionHistoryScreen
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel
import com.google.firebase.auth.FirebaseAuth

internal class HealerSessionHistoryRoute(
  private val padding: PaddingValues,
  private val navController: NavHostController,
) {
  @Composable
  operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    // With no signed-in user this yields an empty string rather than null, so the effect key below
    // is never null.
    val uid = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
    val viewModel: SessionHistoryViewModel = hiltViewModel()
    // Each flow is collected only while the lifecycle is at least STARTED, so state updates pause
    // while the screen is in the background.
    val sessions by viewModel.sessions.collectAsStateWithLifecycle()
    val summary by viewModel.summary.collectAsStateWithLifecycle()
    val selectedFilter by viewModel.selectedFilter.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val isDeleting by viewModel.isDeleting.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
  
    // Reload the history each time the screen is entered; skipped while the uid is empty
    LaunchedEffect(uid) {
      refreshHistoryOnScreenEntry(uid, viewModel)
    }
  
    // Only the bottom inset is applied, which keeps the history content clear of the bottom bar
    // while the top edge stays unpadded.
    Box(modifier = Modifier.padding(bottom = padding.calculateBottomPadding())) {
      SessionHistoryScreen(isUserView = false, sessions = sessions, summary = summary, selectedFilter = selectedFilter, isLoading = isLoading, isDeleting = isDeleting, error = error, onSessionClick = { }, onFilterChange = { type -> viewModel.setFilter(type) }, onBackClick = { navController.popBackStack() }, onClearHistory = { viewModel.clearHistory() }, onClearError = { viewModel.clearError() }, onRefresh = { viewModel.refresh() })
    }
  }
}
