/*
 * Draws one picture-in-picture frame from plain values passed in by the caller. The other party's
 * name and photo are picked from the viewer side, and the video path is chosen only when every
 * input it needs is present. When that path is taken, a WebRTC renderer is created, handed back
 * through the callback so the caller can attach a track to it, and released when it leaves
 * composition. The elapsed-time strip is laid over whichever body is shown.
 */
package com.belbeno.feature.calling.presentation.pip

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.belbeno.feature.calling.presentation.components.ProfileImage
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/**
 * Compact call view for the picture-in-picture window: the other party's video for a video call
 * with the remote camera on, otherwise their photo and name, always with the elapsed time and a
 * muted marker.
 */
@Composable
fun PipCallView(
    callType: String,
    userName: String,
    userPhoto: String?,
    healerName: String,
    healerPhoto: String?,
    elapsedTime: String,
    isMuted: Boolean,
    isRemoteCameraOff: Boolean,
    isViewerUser: Boolean,
    eglContext: EglBase.Context?,
    modifier: Modifier = Modifier,
    onRemoteRendererReady: ((SurfaceViewRenderer) -> Unit)? = null
) {
    // Each side sees the other party.
    val otherName = if (isViewerUser) healerName else userName
    val otherPhoto = if (isViewerUser) healerPhoto else userPhoto
    // The call type must be exactly "VIDEO", with the same case. For example, "video", a null EGL
    // context or a missing callback all fall back to the photo and name.
    val showVideo = callType == "VIDEO" && !isRemoteCameraOff && eglContext != null && onRemoteRendererReady != null

    Box(
        modifier = modifier.background(Color(0xFF1B1B1B)),
        contentAlignment = Alignment.Center
    ) {
        if (showVideo) {
            // The factory runs only when the view is first created. If showVideo turns false and
            // then true again, a new renderer is built and the callback fires again.
            AndroidView(
                factory = { ctx ->
                    SurfaceViewRenderer(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The renderer shares the caller's EGL context; the null second argument
                        // means no renderer events listener is registered.
                        init(eglContext, null)
                        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                        setEnableHardwareScaler(true)
                        // Invoked after init and scaling setup, so the caller always receives a
                        // renderer that is ready to draw into.
                        onRemoteRendererReady?.invoke(this)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                onRelease = { view ->
                    try {
                        // Runs when the AndroidView leaves composition, for example when the
                        // remote camera goes off, so each renderer created above is freed.
                        view.release()
                    } catch (e: Exception) {
                        // Renderer may already be released
                    }
                }
            )
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                ProfileImage(imageUrl = otherPhoto, name = otherName, size = 56.dp)
                Text(
                    text = otherName,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Placed after the body inside the Box so it draws on top of the video, pinned to the
        // bottom edge.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.4f))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = elapsedTime, color = Color.White, fontSize = 11.sp)
            // No placeholder is drawn when unmuted, so SpaceBetween leaves the elapsed time alone
            // at the start.
            if (isMuted) {
                Icon(
                    imageVector = Icons.Filled.MicOff,
                    contentDescription = "Muted",
                    tint = Color(0xFFFF5252),
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}
