package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belbeno.feature.calling.presentation.viewmodel.CallUiState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import org.webrtc.SurfaceViewRenderer

/**
 * Helper: Start audio/video session when all conditions are met
 * The sessionStarted flag keeps the session from being started more than once.
 */
suspend fun startCallSession(
    isViewerUser: MutableState<Boolean>,
    currentUserId: String,
    viewModel: CallViewModel,
    callId: String,
    uiState: State<CallUiState>,
    hasPermissions: MutableState<Boolean>,
    sessionStarted: MutableState<Boolean>,
    localRenderer: MutableState<SurfaceViewRenderer?>,
    remoteRenderer: MutableState<SurfaceViewRenderer?>,
) {
    // Needs loading done, both ids present, permissions granted and no session yet; otherwise
    // nothing happens and a later run can retry.
    if (!uiState.value.isLoading && uiState.value.userId != null &&
        uiState.value.healerId != null && hasPermissions.value && !sessionStarted.value
    ) {
        // Set before any session call, so a repeated run with the same state cannot start a second
        // session.
        sessionStarted.value = true
        // Only a currentUserId equal to the call's userId is the viewer; any other id takes the
        // healer side.
        isViewerUser.value = currentUserId == uiState.value.userId // ✅ Store role based on the loaded uiState
        Log.d("CallTest", " [ActiveVideo] Starting session | isViewer: ${isViewerUser.value} | hasPermissions: ${hasPermissions.value}")
        // The session is started with the viewer role just worked out.
        viewModel.startAudioVideoSession(callId, isViewerUser = isViewerUser.value)
        // The viewer starts the WebRTC call and the other side joins it; both pass isVideoCall =
        // true.
        if (isViewerUser.value) {
            viewModel.startWebRTCCall(
                callId = callId,
                userId = currentUserId,
                isVideoCall = true,
                localVideoRenderer = localRenderer.value,
                remoteVideoRenderer = remoteRenderer.value
            )
        } else {
            viewModel.joinWebRTCCall(
                callId = callId,
                userId = currentUserId,
                isVideoCall = true,
                localVideoRenderer = localRenderer.value,
                remoteVideoRenderer = remoteRenderer.value
            )
        }
    }
}
