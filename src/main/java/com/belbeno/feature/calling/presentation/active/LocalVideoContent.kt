/*
 * Draws the local participant's tile inside a column. When the camera is off, it shows the
 * person's photo dimmed, with a camera-off icon on top. When the camera is on and both an EGL
 * context and a readiness callback are supplied, it shows a WebRTC SurfaceViewRenderer. In any
 * other case it shows only the photo. The renderer is built in the AndroidView factory and
 * initialized against the shared EGL context. It is then flagged through localRendererInitialized
 * and handed to the caller. When the view leaves composition, it is released in onRelease.
 */
package com.belbeno.feature.calling.presentation.active

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/**
 * Local video content with AndroidView renderer
 */
@Composable
internal fun ColumnScope.LocalVideoContent(
    isCameraOff: Boolean,
    localPersonPhoto: String?,
    localPersonName: String?,
    eglContext: EglBase.Context?,
    onLocalRendererReady: ((SurfaceViewRenderer) -> Unit)?,
    localRendererInitialized: MutableState<Boolean>
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        when {
            // Camera-off is checked first, so even with a valid EGL context the renderer branch
            // leaves composition, and its view is released, while the camera is off.
            isCameraOff -> {
                AsyncImage(
                    model = localPersonPhoto,
                    contentDescription = localPersonName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // A half-transparent black layer is drawn over the photo so the white icon stays
                // visible against any image.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.VideocamOff,
                        contentDescription = "Camera off",
                        modifier = Modifier.size(32.dp),
                        tint = Color.White
                    )
                }
            }

            // Both values are needed: init uses the EGL context, and the callback hands the
            // renderer out. If either is null, the tile falls through to the plain photo.
            eglContext != null && onLocalRendererReady != null -> {
                AndroidView(
                    factory = remember(eglContext, onLocalRendererReady) {
                        { context: Context ->
                            SurfaceViewRenderer(context).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // init must run before the renderer can draw frames. Passing null
                                // registers no renderer event listener for first-frame or
                                // resolution changes.
                                init(eglContext, null)
                                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                                // The local preview is flipped horizontally so it behaves like a
                                // mirror for the user.
                                setMirror(true)
                                setEnableHardwareScaler(true)
                                setZOrderMediaOverlay(true)  // Local video always on top
                                // Both steps run inside the factory, once per created view, and
                                // only after init. So the flag and the callback always see an
                                // initialized renderer.
                                localRendererInitialized.value = true
                                onLocalRendererReady(this)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = remember {
                        { view: SurfaceViewRenderer ->
                            try {
                                // This frees the renderer's EGL resources when the view leaves
                                // composition, for example when the camera is turned off. Any
                                // exception from release is swallowed, so disposal does not crash
                                // the composition.
                                view.release()
                            } catch (e: Exception) {
                            }
                        }
                    }
                )
            }

            else -> {
                // This fallback has no overlay or icon, because the camera is not marked off; it
                // only means no renderer can be built yet.
                AsyncImage(
                    model = localPersonPhoto,
                    contentDescription = localPersonName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
