package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.viewmodel.ChatUiState
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel

/**
 * Handle navigation when shouldNavigateHome becomes true
 * IMPORTANT: Only viewer should navigate to ConnectAgainScreen, healer goes back to dashboard
 */
internal fun navigateHomeIfNeeded(
    chatViewModel: ChatViewModel,
    isViewerUser: Boolean,
    navController: NavHostController,
    chatUiState: State<ChatUiState>
) {
    if (chatUiState.value.shouldNavigateHome) {
        Log.d("CallTest", " [ActiveChat] We ended chat, cleanup complete, navigating")
        chatViewModel.onNavigatedHome()

        // Only viewers navigate to ConnectAgainScreen
        if (isViewerUser && chatUiState.value.healerId.isNotEmpty()) {
            CallingNavigator.navigateToConnectAgain(
                navController = navController,
                healerId = chatUiState.value.healerId,
                healerName = chatUiState.value.healerName,
                healerPhoto = chatUiState.value.healerPhoto
            )
        } else {
            // Healers navigate back to dashboard
            Log.d("CallTest", " [ActiveChat] HEALER navigating back to dashboard")
            // Pops only the current screen, unlike the targeted pop to healer_dashboard used
            // before joining.
            navController.popBackStack()
        }
    }
}
