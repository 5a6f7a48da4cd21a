package com.belbeno.feature.calling.presentation.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import org.webrtc.SurfaceViewRenderer

/**
 * Disposable-effect body for a video renderer held in [state]: the renderer is released when the
 * effect leaves composition.
 */
fun videoRendererEffect(state: MutableState<*>, scope: DisposableEffectScope): DisposableEffectResult =
    scope.onDispose {
        try {
            (state.value as? SurfaceViewRenderer)?.release()
        } catch (e: Exception) {
            // Renderer may already be released
        }
    }
