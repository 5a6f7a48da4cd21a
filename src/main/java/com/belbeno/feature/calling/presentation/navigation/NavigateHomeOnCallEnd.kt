/*
 * Acts when the UI state sets shouldNavigateHome after this device ended the call. It stops WebRTC
 * media and reports the navigation through onNavigatedHome. The viewer then goes to the
 * connect-again screen for the call's healer, with that healer's name and photo, and the other
 * role pops the back stack.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel

/**
 * Helper: Handle navigation once we ended the call
 */
suspend fun navigateHomeOnCallEnd(
    viewModel: CallViewModel,
    isViewerUser: MutableState<Boolean>,
    navController: NavHostController,
    uiState: State<CallUiState>,
) {
    if (uiState.value.shouldNavigateHome) {
        Log.d("CallTest", " [ActiveVideo] We ended call, cleanup complete, navigating")
        viewModel.endWebRTCCall() // ✅ Stop WebRTC media immediately
        viewModel.onNavigatedHome()
        val healerId = uiState.value.healerId
        // A viewer whose healerId is null also lands in the else branch and only pops back, the
        // same as the healer.
        if (isViewerUser.value && healerId != null) {
            // USER: Navigate to connect again
            CallingNavigator.navigateToConnectAgain(
                navController = navController,
                healerId = healerId,
                healerName = uiState.value.healerName,
                healerPhoto = uiState.value.healerPhoto,
            )
        } else {
            // HEALER: Just pop back to dashboard
            Log.d("CallTest", " [ActiveVideo] HEALER navigating back to dashboard")
            navController.popBackStack()
        }
    }
}
