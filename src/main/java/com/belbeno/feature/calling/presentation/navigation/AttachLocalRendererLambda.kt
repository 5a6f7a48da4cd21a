/*
 * Passes the local SurfaceViewRenderer held in Compose state to the call view model, but only when
 * a renderer exists and the session flag is set; otherwise the call does nothing.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import org.webrtc.SurfaceViewRenderer

/** Attach local stream to renderer only when session is started. */
private fun attachLocalRenderer(
    viewModel: CallViewModel,
    localRenderer: MutableState<SurfaceViewRenderer?>,
    sessionStarted: MutableState<Boolean>
) {
    if (localRenderer.value != null && sessionStarted.value) {
        Log.d("CallTest", " [ActiveVideo] Attaching local renderer after session started")
        viewModel.setLocalVideoRenderer(localRenderer.value!!)
    }
}
