/*
 * Draws the in-call screen for an audio call, used from both sides of the call. isUser decides
 * whether the healer or the user is shown as the other party, and whether the top-right slot holds
 * a wallet button or an earnings badge. The screen keeps no call state of its own: every value
 * arrives as a parameter and every tap goes out through a callback. So the caller must recompose
 * it with new values, such as a fresh isMuted after onToggleMic, before anything changes.
 * AudioControlButton styles the bottom row and AudioCallEarningsDisplay formats the earnings
 * amount.
 */
package com.belbeno.feature.calling.presentation.active

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.primaryGreenDarkest
import com.belbeno.feature.calling.presentation.audio.AudioDevice
import com.belbeno.feature.calling.presentation.audio.AudioOutputSelectorDialog
import com.belbeno.feature.calling.presentation.audio.EchoAudioDevice
import com.belbeno.feature.calling.presentation.components.ProfileImage
import com.belbeno.feature.calling.presentation.pip.PipManager

/**
 * Active audio call screen. Shared between healer and user.
 */
@Composable
fun ActiveAudioCallScreen(
    userName: String = "",
    userImageUrl: String? = null,
    healerName: String,
    healerImageUrl: String?,
    elapsedTime: String,
    walletBalance: Int,
    earnings: Int = 0, // Healer earnings (only shown for healer)
    isMuted: Boolean,
    isUser: Boolean = true,
    isLoading: Boolean = false, // Shows a progress indicator instead of the end-call button
    audioDevice: AudioDevice = AudioDevice.SPEAKER, // Audio output device
    audioDevices: List<EchoAudioDevice> = emptyList(), // Available audio devices
    showAudioOutputDialog: Boolean = false, // Show audio output selector dialog
    isSpeakerOn: Boolean = false, // Shows an indicator dot on the audio output button
    onAudioOutputClick: () -> Unit = {}, // Open audio output selector dialog
    onDeviceSelected: (AudioDevice) -> Unit = {}, // Select audio device
    onDismissAudioOutput: () -> Unit = {}, // Dismiss audio output dialog
    onToggleMic: () -> Unit,
    onSendGift: () -> Unit,
    onEndCall: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read during composition and captured by the effect below, where it is cast to
    // Activity; if it is not directly an Activity, the PiP update is skipped.
    val context = LocalContext.current
    // remember keeps the same PipManager reference across recompositions, so getInstance runs once
    // each time this screen enters composition rather than on every recomposition.
    val pipManager = remember { PipManager.getInstance() }

    // Update PiP params when mute state changes
    LaunchedEffect(isMuted) {
        // The effect runs on first composition and again whenever isMuted changes, cancelling any
        // earlier run. The SDK check means the PiP calls are reached only on API 26 (O) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val activity = context as? Activity
            // Both conditions must hold, so a context that is not an Activity or a device without
            // PiP support turns this effect into a no-op.
            if (activity != null && PipManager.isPipSupported(context)) {
                pipManager.updatePipParams(activity)
            }
        }
    }

    // Each side sees the other party: isUser true shows the healer's name and image, and false
    // shows the user's. userName defaults to empty, so a healer screen given no userName shows a
    // blank name.
    val otherProfileImage = if (isUser) healerImageUrl else userImageUrl
    val otherName = if (isUser) healerName else userName

    // Children are stacked in order: top row, main column, bottom controls, then the dialog last.
    // The gradient repeats its outer color at top and bottom, with the middle stop placed at 0.35
    // of the height.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    0.0f to Color(0xFF9EE2B1),
                    0.35f to Color(0xFFE8F5E9),
                    1.0f to Color(0xFF9EE2B1)
                )
            )
    ) {
        // Top controls row (end-call button + Wallet button or Earnings) - 16dp padding
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // End-call button or loading progress
            if (isLoading) {
                // Show progress bar when loading (no background)
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The progress indicator sits in the same 40dp slot as the button branch, so
                    // the row's left item keeps its size when isLoading flips.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = loginButtonDark,
                        strokeWidth = 2.dp
                    )
                }
            } else {
                // Show button circle when not loading
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = loginTextFieldBg,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This top end-call button and the large one in the bottom row both call
                    // onEndCall. Only this one is replaced while isLoading is true, so the bottom
                    // button stays tappable during loading.
                    IconButton(
                        onClick = onEndCall
                    ) {
                        // The icon content comes from the ringing screen's package and is
                        // referenced by its full name instead of an import.
                        com.belbeno.feature.calling.presentation.ringing.endCallIcon()
                    }
                }
            }

            // Wallet button (for user) or Earnings display (for healer)
            if (isUser) {
                // Only the user side shows a balance, so walletBalance has no effect when isUser
                // is false, as in the healer preview.
                WalletButton(walletBalance, null)
            } else {
                // Show earnings for healer
                AudioCallEarningsDisplay(
                    earnings = earnings
                )
            }
        }

        // Main content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(82.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Other person name
            Text(
                text = otherName,
                color = primaryGreenDarkest,
                fontSize = 23.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Elapsed time below name
            Text(
                text = elapsedTime,
                color = primaryGreenDarkest,
                fontSize = 20.sp,
                fontStyle = FontStyle.Normal,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(48.dp))

            // Other person profile image (larger for audio call)
            ProfileImage(
                imageUrl = otherProfileImage,
                name = otherName,
                size = 160.dp
            )

            Spacer(modifier = Modifier.height(32.dp))

            // "Call Active" indicator with dot
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dot and the "Call Active" label are fixed: they show no matter what
                // isLoading, isMuted or elapsedTime hold.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF4CAF50))
                )
                Text(
                    text = "Call Active",
                    color = Color.Black.copy(alpha = 0.6f),
                    fontSize = 16.sp
                )
            }
        }

        // Control buttons row at the bottom
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This when is an expression with no else branch, so it compiles only while these four
            // branches cover every AudioDevice value. A new device type needs an icon here.
            val audioOutputIcon = when (audioDevice) {
                AudioDevice.SPEAKER -> Icons.Filled.VolumeUp
                AudioDevice.EARPIECE -> Icons.Filled.Phone
                AudioDevice.BLUETOOTH -> Icons.Filled.Bluetooth
                AudioDevice.WIRED_HEADSET -> Icons.Filled.Headset
            }
            
            // Audio output button (has dot indicator when speaker is on)
            AudioControlButton(
                imageVector = audioOutputIcon,
                label = "Audio output",
                onClick = onAudioOutputClick,
                isHighlighted = true,
                isChecked = isSpeakerOn
            )

            // Mic button (red background when muted)
            AudioControlButton(
                imageVector = if (isMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
                label = if (isMuted) "Unmute" else "Mute",
                onClick = onToggleMic,
                isActive = isMuted
            )

            // Send Gift button (only for user) - larger, green background
            if (isUser) {
                // The gift button is offered only on the user side. For the healer, SpaceEvenly
                // spreads three buttons (output, mic, end call) across the row instead of four.
                AudioControlButton(
                    imageVector = Icons.Filled.CardGiftcard,
                    label = "Send gift",
                    onClick = onSendGift,
                    isVisible = true,
                    tint = loginButtonDark
                )
            }

            // End call button (larger, red background, white icon)
            AudioControlButton(
                imageVector = Icons.Filled.CallEnd,
                label = "End call",
                onClick = onEndCall,
                isVisible = true,
                tint = Color(0xFFD32F2F)
            )
        }
        
        // Audio output device selector dialog
        if (showAudioOutputDialog) {
            // The device list and the selection callback pass straight through. The dialog stays
            // in composition until the caller sets showAudioOutputDialog to false, so the caller's
            // dismiss and select handlers must clear that flag.
            AudioOutputSelectorDialog(
                devices = audioDevices,
                onDeviceSelected = onDeviceSelected,
                onDismiss = onDismissAudioOutput
            )
        }
    }
}

/**
 * Earnings display for healer - shows current session earnings.
 */
@Composable
private fun AudioCallEarningsDisplay(
    earnings: Int,
    modifier: Modifier = Modifier
) {
    // The pill background is loginButtonDark at 10% alpha, so the bold amount drawn in full
    // loginButtonDark stands out against it.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = loginButtonDark.copy(alpha = 0.1f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is shown as given, with a plus sign and rupee symbol and no rounding or
            // grouping. For example, earnings 288 renders as "+₹288" and 0 renders as "+₹0".
            Text(
                text = "+₹$earnings",
                color = loginButtonDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "earned",
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Draws a round floating action button in one of several styles chosen by flags. isVisible does
 * not hide anything; it selects the large style: a 64dp button, a 28dp icon, 8dp elevation and a
 * container filled with tint. Without it, the button is 56dp with a 24dp icon and 4dp elevation.
 */
@Composable
private fun AudioControlButton(
    imageVector: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    isActive: Boolean = false,
    isChecked: Boolean = false,
    isVisible: Boolean = false,
    tint: Color = Color.White
) {
    val buttonSize = if (isVisible) 64.dp else 56.dp
    val iconSize = if (isVisible) 28.dp else 24.dp

    Box(
        modifier = modifier
    ) {
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier
                .size(buttonSize),
            shape = CircleShape,
            containerColor = when {
                // The flags are checked in order, so isVisible overrides isActive, which overrides
                // isHighlighted. A muted mic (isActive) gets the active color. An unmuted mic
                // falls to else and gets a white container. The audio output button always takes
                // the highlighted color.
                isVisible -> tint
                isActive -> Color(0xFFD32F2F)
                isHighlighted -> Color(0xFF2E7D32)
                else -> Color.White
            },
            contentColor = when {
                // Every flagged style uses a white icon. Only the else case switches to another
                // color, because a white icon would not show on the white container.
                isVisible -> Color.White
                isActive -> Color.White
                isHighlighted -> Color.White
                else -> Color(0xFF424242)
            },
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = if (isVisible) 8.dp else 4.dp
            )
        ) {
            // label doubles as the content description read by accessibility services, so the
            // mic's description switches between Mute and Unmute along with isMuted.
            Icon(
                imageVector = imageVector,
                contentDescription = label,
                modifier = Modifier.size(iconSize)
            )
        }

        // Green dot indicator if checked - only for non-visible buttons
        if (isChecked && !isVisible) {
            // The dot is drawn after the button inside the Box, so it sits on top. TopEnd
            // alignment plus an offset of 2dp right and 2dp up pushes it slightly past the
            // button's corner. Large-style buttons never show it, even when isChecked is true.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp, y = (-2).dp)
                    .clip(CircleShape)
                    .background(Color(0xFF4CAF50))
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun ActiveAudioCallScreenUserPreview() {
    // No optional audio parameters are passed, so the output icon uses the SPEAKER default, no dot
    // shows and the selector dialog stays hidden.
    ActiveAudioCallScreen(
        healerName = "Dr. Jane Doe",
        healerImageUrl = null,
        elapsedTime = "05:32",
        walletBalance = 85,
        earnings = 0,
        isMuted = false,
        isUser = true,
        isLoading = false,
        onToggleMic = {},
        onSendGift = {},
        onEndCall = {}
    )
}

@Composable
@Preview(showBackground = true)
private fun ActiveAudioCallScreenHealerPreview() {
    // isUser false shows the earnings badge as "+₹288" and hides the gift button. Because userName
    // is not passed, the name text above the image is empty. isMuted true renders the mic in its
    // active style with the MicOff icon.
    ActiveAudioCallScreen(
        healerName = "Asha",
        healerImageUrl = null,
        elapsedTime = "12:45",
        walletBalance = 0,
        earnings = 288,
        isMuted = true,
        isUser = false,
        isLoading = false,
        onToggleMic = {},
        onSendGift = {},
        onEndCall = {}
    )
}
