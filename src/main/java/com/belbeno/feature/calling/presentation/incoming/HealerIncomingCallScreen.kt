/*
 * Renders the full-screen incoming-call prompt a healer sees: a cream background with a pulsing
 * avatar, the caller's name, a label for the call type, and Reject and Accept buttons that forward
 * straight to the caller's callbacks. On composition it tints the status bar to match the
 * background. An effect keyed on the name and the ended flag starts the ringtone service once a
 * real name is known and stops it when the call ends. Two RingAnimation instances, started 700 ms
 * apart, loop in their own coroutines and fade translucent circles behind the avatar. Three
 * private previews render the audio, chat and video variants.
 */
package com.belbeno.feature.calling.presentation.incoming

import android.app.Activity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.calling.presentation.components.ProfileImage
import com.belbeno.feature.calling.presentation.util.RingtonePlayer
import kotlinx.coroutines.delay

/**
 * Stateless apart from the ringtone side effect: onAccept and onReject go straight to the buttons,
 * and callId, healerId, userId and the call type's enum name are used only as arguments to
 * RingtonePlayer.startIncomingRingtoneService. The screen never stops the ringtone from a button
 * press; it only stops it when the caller passes isCallEnded = true.
 */
@Composable
fun HealerIncomingCallScreen(
    userName: String,
    profileImageUrl: String?,
    callType: ConnectionType,
    durationSeconds: Int,
    callId: String,
    healerId: String,
    userId: String,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    modifier: Modifier = Modifier,
    isCallEnded: Boolean = false,
) {
    // Used for two things: the Activity cast in SideEffect and the ringtone service calls.
    val context = LocalContext.current
    // WindowCompat needs the hosting view, together with the window, to get the insets controller
    // that sets status bar icon contrast.
    val view = LocalView.current

    // Match the status bar to the screen background, with dark status bar icons
    SideEffect {
        // SideEffect runs after every successful recomposition, so the color is reapplied each
        // time. The safe cast yields null when the context is not an Activity itself, and the
        // status bar is then left unchanged.
        val window = (context as? Activity)?.window
        if (window != null) {
            window.statusBarColor = backgroundCream.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }

    // Start ringtone service when screen is shown and userName is available
    LaunchedEffect(userName, isCallEnded) {
        // "Loading..." and the empty string are treated as placeholders, so nothing starts until a
        // real name arrives. For example, the first composition with "Loading..." does nothing.
        // When the name becomes "John Doe", the key changes, the effect restarts and the service
        // starts. If isCallEnded later flips to true, the effect restarts again and takes the stop
        // branch.
        if (userName != "Loading..." && userName.isNotEmpty() && !isCallEnded) {
            // callType.name passes the enum constant's name as a string, for example "VIDEO".
            RingtonePlayer.startIncomingRingtoneService(context, userName, callId, healerId, userId, callType.name)
        } else if (isCallEnded) {
            // Stop ringtone once the call has ended
            RingtonePlayer.stopIncomingRingtoneService(context)
        }
    }

    // The Box stacks the centered content column and the button row, which is pinned to
    // BottomCenter over the same area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundCream),
        contentAlignment = Alignment.TopStart
    ) {

        // Modifiers apply in order, so the 32 dp padding sits outside the status bar inset rather
        // than being absorbed by it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 🔊 Profile + Ringing Animation
            Box(
                modifier = Modifier.size(180.dp),
                contentAlignment = Alignment.Center
            ) {

                // Layered pulse rings
                repeat(2) { index ->
                    RingAnimation(
                        delayMillis = index * 700L,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                // Profile Avatar with actual image if available
                ProfileImage(
                    imageUrl = profileImageUrl,
                    name = userName,
                    size = 160.dp
                )
            }

            // Separates the 180 dp avatar box from the name.
            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = userName,
                color = Color.Black,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = when (callType) {
                    ConnectionType.AUDIO -> "Incoming Audio Call"
                    ConnectionType.VIDEO -> "Incoming Video Call"
                    ConnectionType.CHAT -> "Incoming Chat Request"
                },
                color = Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }

        // 🟢 Bottom Buttons
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 48.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            // Reject
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reject uses a fixed red container. Accept below uses the theme's
                // loginButtonDark, which is the same color the pulse rings use.
                FloatingActionButton(
                    onClick = onReject,
                    modifier = Modifier.size(72.dp),
                    shape = CircleShape,
                    containerColor = Color(0xFFD32F2F),
                    contentColor = Color.White
                ) {
                    // contentDescription gives accessibility services the button's meaning, since
                    // the icon has no visible text of its own.
                    Icon(
                        imageVector = Icons.Default.CallEnd,
                        contentDescription = "Reject",
                        modifier = Modifier.size(32.dp)
                    )
                }

                Text(
                    text = "Reject",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Accept
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Mirrors the Reject column so that SpaceEvenly places the two buttons
                // symmetrically.
                FloatingActionButton(
                    onClick = onAccept,
                    modifier = Modifier.size(72.dp),
                    shape = CircleShape,
                    containerColor = loginButtonDark,
                    contentColor = Color.White
                ) {
                    Icon(
                        imageVector = Icons.Default.Call,
                        contentDescription = "Accept",
                        modifier = Modifier.size(32.dp)
                    )
                }


                Text(
                    text = "Accept",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Preview for Audio Call
 */
@Preview(showBackground = true)
@Composable
private fun HealerIncomingCallScreenAudioPreview() {
    // Previews pass a null image URL, so ProfileImage gets only the name. isCallEnded keeps its
    // default of false.
    HealerIncomingCallScreen(
        userName = "John Doe",
        profileImageUrl = null,
        callType = ConnectionType.AUDIO,
        durationSeconds = 30,
        callId = "preview_call_id",
        healerId = "preview_healer_id",
        userId = "preview_user_id",
        onAccept = { },
        onReject = { }
    )
}

/**
 * Preview for Chat Request
 */
@Preview(showBackground = true)
@Composable
private fun HealerIncomingCallScreenChatPreview() {
    // Shows the CHAT branch of the label, "Incoming Chat Request".
    HealerIncomingCallScreen(
        userName = "Mike Johnson",
        profileImageUrl = null,
        callType = ConnectionType.CHAT,
        durationSeconds = 10,
        callId = "preview_call_id",
        healerId = "preview_healer_id",
        userId = "preview_user_id",
        onAccept = { },
        onReject = { }
    )
}


/**
 * Preview for Video Call
 */
@Preview(showBackground = true)
@Composable
private fun HealerIncomingCallScreenVideoPreview() {
    // Shows the VIDEO branch of the label.
    HealerIncomingCallScreen(
        userName = "Jane Smith",
        profileImageUrl = null,
        callType = ConnectionType.VIDEO,
        durationSeconds = 50,
        callId = "preview_call_id",
        healerId = "preview_healer_id",
        userId = "preview_user_id",
        onAccept = { },
        onReject = { }
    )
}

/**
 * Draws one circle filled with loginButtonDark, whose opacity is driven by a looping animation.
 * delayMillis offsets when its cycle begins, so staggered instances alternate.
 */
@Composable
private fun RingAnimation(
    delayMillis: Long,
    modifier: Modifier = Modifier
) {
    // remember keeps both values across recompositions. Each write to alpha recomposes the Box
    // that reads it.
    val scale = remember { mutableStateOf(0.9f) }
    val alpha = remember { mutableStateOf(1f) }

    // Keyed on Unit, this runs once while the composable stays in composition and is cancelled
    // when it leaves. The second ring's 700 ms delay is half of the 1400 ms cycle, so the two
    // rings pulse out of phase.
    LaunchedEffect(Unit) {
        delay(delayMillis)
        while (true) {
            // Runs linearly from 0.9 to 1.3 over 1400 ms and then jumps back to 0.9 because of
            // RepeatMode.Restart.
            animate(
                initialValue = 0.9f,
                targetValue = 1.3f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1400, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            ) { value, _ ->
                scale.value = value
                // Maps the 0.9–1.3 range onto alpha 1–0. For example, value 1.1 gives 1 - 0.2 /
                // 0.4 = 0.5, and value 1.3 gives 0.
                alpha.value = 1f - ((value - 0.9f) / 0.4f)
            }
        }
    }

    // Final fill opacity is 0.30 times alpha: 0.30 at the start of each cycle, 0.15 halfway
    // through, and 0 at the end, when the ring fades out fully before restarting.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = loginButtonDark.copy(alpha = 0.30f * alpha.value),
                shape = CircleShape
            )
    )
}
