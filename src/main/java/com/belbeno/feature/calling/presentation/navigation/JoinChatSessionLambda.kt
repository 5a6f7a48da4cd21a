/*
 * Decides, on each call with the latest call UI state, whether the chat screen leaves or joins the
 * session. A terminal state before joining pops back to the role's home destination; after
 * joining, navigateHomeIfNeeded handles it. Otherwise the join runs once, after data loads and a
 * positive token rate arrives.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel

/**
 * Handle joining chat session
 */
internal fun joinChatSessionIfReady(
    isViewerUser: Boolean,
    navController: NavHostController,
    callId: String,
    chatViewModel: ChatViewModel,
    userId: String,
    healerId: String,
    callUiState: State<CallUiState>,
    hasJoinedSession: MutableState<Boolean>
) {
    // CRITICAL: Handle terminal states BEFORE joining session
    if (callUiState.value.callState in listOf(
            CallState.COMPLETED,
            CallState.CANCELLED,
            CallState.REJECTED,
            CallState.NO_ANSWER
        )
    ) {
        // Not having joined means no chat ran, so the screen can leave straight away.
        if (!hasJoinedSession.value) {
            Log.w(
                "CallTest",
                " [ActiveChat] Call in terminal state BEFORE joining (${callUiState.value.callState}), navigating back"
            )
            // Navigate back without showing ActiveChatScreen
            val popSuccess = if (isViewerUser) {
                navController.popBackStack(navController.userHomeRoute(), inclusive = false)
            } else {
                navController.popBackStack("healer_dashboard", inclusive = false)
            }
            // popBackStack returns false when that destination is not on the back stack, so fall
            // back to dropping just the current screen.
            if (!popSuccess) {
                Log.w("CallTest", " [ActiveChat] popBackStack(${if (isViewerUser) "user_home" else "healer_dashboard"}) failed, popping one screen")
                navController.popBackStack()
            }
            return // EXIT - don't proceed with joining session
        }
        // Don't navigate back here - let shouldNavigateHome handle it after cleanup
        Log.d("CallTest", " [ActiveChat] Call in terminal state but session active, letting shouldNavigateHome handle navigation")
        return
    }

    // A userName still equal to the placeholder text means call data has not arrived, even if
    // isLoading is already false.
    if (!callUiState.value.isLoading && callUiState.value.userName != "Loading..." && !hasJoinedSession.value) {
        // Wait for tokensPerMinute > 0 before joining
        if (callUiState.value.tokensPerMinute > 0) {
            // Set before joining so a later call with the same state cannot start a second
            // session; it also sends a later terminal state to the hand-off branch above.
            hasJoinedSession.value = true
            Log.d("CallTest", " [ActiveChat] Joining chat session: $callId, isViewerUser: $isViewerUser")
            // Values from the UI state win; userId and healerId fall back to the route arguments
            // when the state holds null.
            chatViewModel.joinChatSession(
                callId = callId,
                userId = callUiState.value.userId ?: userId,
                userName = callUiState.value.userName,
                userPhoto = callUiState.value.userPhoto,
                healerId = callUiState.value.healerId ?: healerId,
                healerName = callUiState.value.healerName,
                healerPhoto = callUiState.value.healerPhoto,
                tokensPerMinute = callUiState.value.tokensPerMinute,
                userBalance = callUiState.value.userBalance,
                isViewerUser = isViewerUser
            )
        }
        // If tokensPerMinute <= 0, we wait - don't join the session until we have a valid rate
    }
}
