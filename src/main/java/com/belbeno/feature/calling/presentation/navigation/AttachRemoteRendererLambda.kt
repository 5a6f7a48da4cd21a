/*
 * The remote SurfaceViewRenderer held in Compose state reaches the call view model only once it is
 * non-null and the session flag is true; any other combination leaves things unchanged.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import org.webrtc.SurfaceViewRenderer

/** Attach remote stream to renderer only when session is started. */
private fun attachRemoteRenderer(
    viewModel: CallViewModel,
    remoteRenderer: MutableState<SurfaceViewRenderer?>,
    sessionStarted: MutableState<Boolean>
) {
    if (remoteRenderer.value != null && sessionStarted.value) {
        Log.d("CallTest", " [ActiveVideo] Attaching remote renderer after session started")
        viewModel.setRemoteVideoRenderer(remoteRenderer.value!!)
    }
}
