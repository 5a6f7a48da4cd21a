/*
 * Draws the full-screen video call UI as layers in one black root Box: the remote video or a
 * profile image, a top bar with name, timer and earnings, a draggable preview card for the local
 * camera, a row of round control buttons and an optional audio output dialog. All call state comes
 * in as parameters and every user action leaves through a callback, so the only local state is the
 * drag offset, the measured screen size and two renderer flags. WebRTC SurfaceViewRenderers are
 * built only when an EglBase.Context and a renderer callback are given, then handed to that
 * callback and released on disposal. isHealerView chooses whose picture fills the screen, which
 * earnings widget shows and whether the gift button appears.
 */
package com.belbeno.feature.calling.presentation.active

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.feature.calling.presentation.audio.AudioDevice
import com.belbeno.feature.calling.presentation.audio.AudioOutputSelectorDialog
import com.belbeno.feature.calling.presentation.audio.EchoAudioDevice
import com.belbeno.feature.calling.presentation.components.ProfileImage
import com.belbeno.feature.calling.presentation.pip.PipManager
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import kotlin.math.roundToInt

/**
 * Active video call screen with WebRTC rendering.
 *
 * Features:
 * - WebRTC video rendering with SurfaceViewRenderer
 * - Action buttons (audio output, switch camera, camera, mic, gift, end)
 * - Draggable small video preview
 * - Audio output selection dialog
 * - Earnings display
 * - Connecting indicator
 *
 * Healer view: WalletButton + gift button
 * User view: VideoCallEarningsDisplay
 */
@Composable
fun ActiveVideoCallScreen(
    // User info
    userName: String,
    userImageUrl: String?,

    // Healer info
    healerName: String,
    healerImageUrl: String?,

    // State
    elapsedTime: String,
    healerEarnings: Int,
    userEarnings: Int = 0,
    isMicMuted: Boolean,
    isCameraOff: Boolean,
    isRemoteVideoEnabled: Boolean = false,
    isHealerView: Boolean = true,
    isConnecting: Boolean = false,

    // Audio
    audioDevice: AudioDevice = AudioDevice.SPEAKER,
    availableDevices: List<EchoAudioDevice> = emptyList(),
    showAudioOutputDialog: Boolean = false,
    isSpeakerOn: Boolean = false,
    onAudioOutputClick: () -> Unit = {},
    onAudioDeviceSelected: (AudioDevice) -> Unit = {},
    onDismissAudioOutput: () -> Unit = {},

    // WebRTC rendering
    eglContext: EglBase.Context?,
    onHealerRenderer: ((SurfaceViewRenderer) -> Unit)? = null,
    onUserRenderer: ((SurfaceViewRenderer) -> Unit)? = null,

    // Control callbacks
    onToggleMic: () -> Unit,
    onToggleCamera: () -> Unit,
    onSwitchCamera: () -> Unit = {},
    onSendGift: () -> Unit,
    onEndCall: () -> Unit,

    modifier: Modifier = Modifier,
) {
    // ============ DRAG LOGIC FOR SMALL VIDEO PREVIEW ============
    var userVideoOffset by remember { mutableStateOf(IntOffset.Zero) }
    // userVideoOffset above is the card's stored top-left corner in pixels. screenSize holds the
    // root's measured width in x and height in y, and stays zero until onSizeChanged first runs;
    // the offset clamp further down reads both values.
    var screenSize by remember { mutableStateOf(IntOffset.Zero) }
    val previewSize = 160.dp
    // Converts the 160 dp preview to whole pixels so it can be subtracted from pixel sizes; at
    // density 3.0 this gives 480 px, and toInt drops any fraction.
    val previewSizePx = with(LocalDensity.current) { previewSize.toPx() }.toInt()

    val context = LocalContext.current

    // Each flag becomes true inside its renderer's AndroidView factory, after init and before the
    // renderer is passed to its callback.
    var localRendererReady by remember { mutableStateOf(false) }
    var remoteRendererReady by remember { mutableStateOf(false) }

    // remember fetches the PipManager instance once, so recompositions reuse the same object
    // instead of calling getInstance again.
    val pipManager = remember { PipManager.getInstance() }

    // Refresh PiP parameters whenever mic or camera state changes
    LaunchedEffect(isMicMuted, isCameraOff) {
        // The effect runs on first composition and again whenever isMicMuted or isCameraOff
        // changes. Devices below API 26 skip it. If the context is not an Activity the safe cast
        // yields null and no update happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val activity = context as? Activity
            if (activity != null && PipManager.isPipSupported(context)) {
                pipManager.updatePipParams(activity)
            }
        }
    }

    // Person shown full screen and in the top bar
    val fullScreenName = if (isHealerView) healerName else userName
    // In the healer view the healer's own name and image are the ones shown full screen and in the
    // top bar; in the user view it is the user's.
    val fullScreenImage = if (isHealerView) healerImageUrl else userImageUrl
    // Person shown in the small draggable window
    val fullScreenOverlayName = if (isHealerView) userName else healerName
    // These are used only for the card's image fallback, so with isHealerView = true and no local
    // renderer the card shows userImageUrl.
    val fullScreenOverlayImage = if (isHealerView) userImageUrl else healerImageUrl

    // Children draw in declaration order, so the top bar, the preview card, the bottom controls
    // and the dialog each draw over everything declared before them.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .onSizeChanged { size ->
                screenSize = IntOffset(size.width, size.height)
                // Initial position of the small preview: near the top-right corner
                if (userVideoOffset == IntOffset.Zero) {
                    // Example: a 1080 px wide screen with a 480 px preview gives x = 1080 - 480 -
                    // 32 = 568 and y = 100. This runs only while the offset is still exactly zero,
                    // so later size changes keep a dragged position; a card dragged back to
                    // exactly (0, 0) is placed here again on the next size change.
                    userVideoOffset = IntOffset(size.width - previewSizePx - 32, 100)
                }
            }
    ) {
        // ============ FULL SCREEN CONTENT ============
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Three cases: remote video off shows the dimmed profile image; otherwise a renderer
            // is built only when eglContext and onUserRenderer are both non-null; anything else
            // falls back to a plain image. With remote video on but a null eglContext, as in the
            // previews, the fallback image shows.
            if (!isRemoteVideoEnabled) {
                // Remote camera is off: profile image behind a dark overlay
                AsyncImage(
                    model = fullScreenImage,
                    contentDescription = fullScreenName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // A black layer at 0.7 alpha darkens the cropped background so the centered avatar
                // and text stand out.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.7f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Clipping the 120 dp Box to a circle turns the same image URL into a
                        // round avatar.
                        Box(
                            modifier = Modifier
                                .size(120.dp)
                                .clip(CircleShape)
                        ) {
                            AsyncImage(
                                model = fullScreenImage,
                                contentDescription = fullScreenName,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Text(
                            text = fullScreenName,
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.VideocamOff,
                                contentDescription = "Camera off",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White.copy(alpha = 0.8f)
                            )
                            Text(
                                text = "Camera Off",
                                color = Color.White.copy(alpha = 0.8f),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            } else if (eglContext != null && onUserRenderer != null) {
                // WebRTC renderer for the other person
                AndroidView(
                    factory = { ctx ->
                        SurfaceViewRenderer(ctx).apply {
                            // MATCH_PARENT lets the renderer fill the AndroidView, which itself
                            // fills the screen through Modifier.fillMaxSize.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // init must run before the renderer can draw frames; it shares the
                            // given EGL context, and null registers no renderer events listener.
                            init(eglContext, null)
                            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            // The remote picture is drawn unmirrored, while the local preview
                            // below is mirrored.
                            setMirror(false)
                            setEnableHardwareScaler(true)
                            remoteRendererReady = true
                            // The factory runs once for each new AndroidView, so onUserRenderer
                            // gets every new renderer only after it has been initialized and
                            // configured.
                            onUserRenderer(this)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { view ->
                        try {
                            // onRelease runs when this AndroidView leaves composition, for example
                            // when isRemoteVideoEnabled turns false or eglContext becomes null. An
                            // exception from release is swallowed so disposal goes on.
                            view.release()
                        } catch (e: Exception) {
                            // Renderer may already be released
                        }
                    }
                )
            } else {
                // Fallback to image
                AsyncImage(
                    model = fullScreenImage,
                    contentDescription = fullScreenName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // Gradient overlay for better control visibility
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.6f),
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.6f)
                            )
                        )
                    )
            )
        }

        // ============ TOP BAR ============
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left: End button or connecting indicator
            if (isConnecting) {
                // While connecting, a spinner takes the same 40 dp slot as the end button, so the
                // centered name and timer do not shift when connecting ends.
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.Black.copy(alpha = 0.5f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // This calls the same onEndCall as the end button in the bottom row.
                    IconButton(onClick = onEndCall) {
                        Icon(
                            imageVector = Icons.Filled.CallEnd,
                            contentDescription = "End call",
                        )
                    }
                }
            }

            // Center: Profile + Name + Timer
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The top bar shows the same person as the full-screen area, through
                // fullScreenImage and fullScreenName.
                ProfileImage(
                    imageUrl = fullScreenImage,
                    name = fullScreenName,
                    size = 48.dp
                )

                Spacer(modifier = Modifier.width(12.dp))

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        text = fullScreenName,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = elapsedTime,
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 16.sp
                    )
                }
            }

            // Right: Earnings display
            if (isHealerView) {
                // The healer view shows healerEarnings in WalletButton; the user view shows
                // userEarnings in the local earnings chip.
                WalletButton(healerEarnings, null)
            } else {
                VideoCallEarningsDisplay(earnings = userEarnings)
            }
        }

        // ============ DRAGGABLE SMALL VIDEO ============
        Card(
            modifier = Modifier
                .offset {
                    // The stored offset is clamped only here, at layout time. Example: on a 1080 x
                    // 2340 screen with a 480 px card, x stays in 0..600 and y in 0..1860.
                    // coerceAtLeast(0) keeps the upper bound from going negative, which would make
                    // coerceIn throw while screenSize is still zero or smaller than the card.
                    // Because the stored value is not clamped, dragging past an edge keeps adding
                    // up, and that overshoot must be dragged back before the card moves again.
                    IntOffset(
                        userVideoOffset.x.coerceIn(0, (screenSize.x - previewSizePx).coerceAtLeast(0)),
                        userVideoOffset.y.coerceIn(0, (screenSize.y - previewSizePx).coerceAtLeast(0))
                    )
                }
                .size(previewSize)
                .pointerInput(Unit) {
                    // pointerInput is keyed on Unit, so the gesture coroutine survives
                    // recompositions. Each event reads userVideoOffset through the state delegate
                    // and so always adds to the latest value. consume() keeps the drag from
                    // reaching other pointer handlers.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        userVideoOffset = IntOffset(
                            userVideoOffset.x + dragAmount.x.roundToInt(),
                            userVideoOffset.y + dragAmount.y.roundToInt()
                        )
                    }
                },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF2C2C2C)),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // The local renderer exists only while the camera is on and both eglContext and
            // onHealerRenderer are present. Turning the camera off removes the AndroidView and
            // releases the renderer; turning it back on builds a new renderer and calls
            // onHealerRenderer again.
            if (!isCameraOff && eglContext != null && onHealerRenderer != null) {
                AndroidView(
                    factory = { ctx ->
                        SurfaceViewRenderer(ctx).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            init(eglContext, null)
                            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            // The local preview is mirrored, unlike the remote video.
                            setMirror(true)
                            setEnableHardwareScaler(true)
                            localRendererReady = true
                            onHealerRenderer(this)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { view ->
                        try {
                            view.release()
                        } catch (e: Exception) {
                            // Renderer may already be released
                        }
                    }
                )
            } else {
                // With no local renderer, the card shows the other person's image, not the local
                // user's.
                AsyncImage(
                    model = fullScreenOverlayImage,
                    contentDescription = fullScreenOverlayName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // ============ BOTTOM CONTROLS ============
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This when has no else branch, so it compiles only while these four cases cover every
            // AudioDevice value; a new value needs its own icon here.
            val audioButtonIcon = when (audioDevice) {
                AudioDevice.SPEAKER -> Icons.Filled.VolumeUp
                AudioDevice.EARPIECE -> Icons.Filled.Phone
                AudioDevice.BLUETOOTH -> Icons.Filled.Bluetooth
                AudioDevice.WIRED_HEADSET -> Icons.Filled.Headset
            }

            // isEnabled = true always gives this button the enabled background. isVisible is bound
            // to isSpeakerOn, so the indicator dot shows only while the speaker is on.
            CompactControlButton(
                icon = audioButtonIcon,
                contentDescription = "Audio output",
                onClick = onAudioOutputClick,
                isEnabled = true,
                isVisible = isSpeakerOn
            )

            // SWITCH CAMERA
            CompactControlButton(
                icon = Icons.Filled.Cameraswitch,
                contentDescription = "Switch camera",
                onClick = onSwitchCamera,
            )

            // CAMERA TOGGLE
            CompactControlButton(
                icon = if (isCameraOff) Icons.Filled.VideocamOff else Icons.Filled.Videocam,
                contentDescription = if (isCameraOff) "Turn on camera" else "Turn off camera",
                onClick = onToggleCamera,
                isChecked = isCameraOff,
            )

            // MIC TOGGLE
            CompactControlButton(
                icon = if (isMicMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
                contentDescription = if (isMicMuted) "Unmute" else "Mute",
                onClick = onToggleMic,
                isChecked = isMicMuted,
            )

            // GIFT (healer view only)
            if (isHealerView) {
                // isActive makes this button the larger size and fills it with LoginButtonDark.
                CompactControlButton(
                    icon = Icons.Filled.CardGiftcard,
                    contentDescription = "Send gift",
                    onClick = onSendGift,
                    isActive = true,
                    tint = LoginButtonDark
                )
            }

            // END CALL
            CompactControlButton(
                icon = Icons.Filled.CallEnd,
                contentDescription = "End call",
                onClick = onEndCall,
                isActive = true,
                tint = Color(0xFFD32F2F)
            )
        }

        // ============ AUDIO OUTPUT DIALOG ============
        if (showAudioOutputDialog) {
            // The caller controls the dialog's visibility through showAudioOutputDialog. A
            // selection goes to onAudioDeviceSelected, and the dialog closes only when the caller
            // clears the flag, for instance from onDismissAudioOutput.
            AudioOutputSelectorDialog(
                devices = availableDevices,
                onDeviceSelected = onAudioDeviceSelected,
                onDismiss = onDismissAudioOutput
            )
        }
    }
}


/**
 * This preview passes isHealerView = false, so it shows the user layout: userName full screen, the
 * earnings chip showing 340 and no gift button. With eglContext null, both video areas show
 * images.
 */
@Composable
@Preview(showBackground = true)
private fun ActiveVideoCallScreenHealerPreview() {
    ActiveVideoCallScreen(
        userName = "John Doe",
        userImageUrl = null,
        healerName = "Dr. Sarah Johnson",
        healerImageUrl = null,
        elapsedTime = "08:42",
        healerEarnings = 0,
        userEarnings = 340,
        isMicMuted = false,
        isCameraOff = false,
        isHealerView = false,
        isConnecting = false,
        eglContext = null,
        onHealerRenderer = null,
        onUserRenderer = null,
        onToggleMic = {},
        onToggleCamera = {},
        onSwitchCamera = {},
        onSendGift = {},
        onEndCall = {}
    )
}

/**
 * This preview passes isHealerView = true, so it shows the healer layout: WalletButton with 125
 * and the gift button. Both video areas show images because eglContext is null.
 */
@Composable
@Preview(showBackground = true)
private fun ActiveVideoCallScreenUserPreview() {
    ActiveVideoCallScreen(
        userName = "John Doe",
        userImageUrl = null,
        healerName = "Dr. Sarah Johnson",
        healerImageUrl = null,
        elapsedTime = "08:42",
        healerEarnings = 125,
        userEarnings = 0,
        isMicMuted = false,
        isCameraOff = false,
        isHealerView = true,
        isConnecting = false,
        eglContext = null,
        onHealerRenderer = null,
        onUserRenderer = null,
        onToggleMic = {},
        onToggleCamera = {},
        onSwitchCamera = {},
        onSendGift = {},
        onEndCall = {}
    )
}

/**
 * Compact control button for the bottom bar.
 * [isActive] makes a larger button filled with [tint]; [isChecked] shows it red,
 * [isEnabled] green, and [isVisible] adds a small indicator dot.
 */
@Composable
private fun CompactControlButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isChecked: Boolean = false,
    isVisible: Boolean = false,
    isActive: Boolean = false,
    tint: Color = Color.White
) {
    // Active buttons are 50 dp with 22 dp icons, the others 44 dp with 20 dp icons, so the gift
    // and end-call buttons stand out in the row.
    val buttonSize = if (isActive) 50.dp else 44.dp
    val iconSize = if (isActive) 22.dp else 20.dp

    Box(modifier = modifier) {
        // The first matching branch wins, so isActive overrides isChecked, which overrides
        // isEnabled. A button that is both checked and enabled gets the checked color.
        val iconBackgroundColor = when {
            isActive -> tint
            isChecked -> Color(0xFFD32F2F)
            isEnabled -> Color(0xFF2E7D32)
            else -> Color.White.copy(alpha = 0.9f)
        }

        // The icon is dark only on the default near-white background; every filled background gets
        // a white icon.
        val iconTint = when {
            isActive -> Color.White
            !isChecked && !isEnabled -> Color(0xFF333333)
            else -> Color.White
        }

        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier.size(buttonSize),
            shape = CircleShape,
            containerColor = iconBackgroundColor,
            contentColor = iconTint,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = if (isActive) 6.dp else 4.dp
            )
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize)
            )
        }

        // Active buttons never show the dot. Offsetting it by 1 dp right and 1 dp up pushes it
        // slightly past the button's top-right corner.
        if (isVisible && !isActive) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 1.dp, y = (-1).dp)
                    .clip(CircleShape)
                    .background(Color(0xFF4CAF50))
            )
        }
    }
}

/**
 * Video call earnings display for user view
 */
@Composable
private fun VideoCallEarningsDisplay(
    earnings: Int,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = Color.White.copy(alpha = 0.2f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is the raw Int after a plus sign and a currency symbol, with no grouping
            // or decimals, so 1500 is shown as 1500.
            Text(
                text = "+\u20b9$earnings",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "earned",
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 12.sp
            )
        }
    }
}
