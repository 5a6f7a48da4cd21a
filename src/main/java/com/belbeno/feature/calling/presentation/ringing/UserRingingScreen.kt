/*
 * Shows the outgoing-call waiting screen: the other party's name, a "Ringing" label with three
 * cycling dots, fading rings behind a profile image, a status line chosen by connection type, and
 * a red end-call button. On entering composition it tints the status bar and starts the outgoing
 * ringback through RingtonePlayer, and stops it when the screen leaves composition. Each animation
 * is driven by its own LaunchedEffect loop keyed on Unit, so it starts once when its composable
 * appears and is cancelled when it leaves. Previews render the screen for all three connection
 * types.
 */
package com.belbeno.feature.calling.presentation.ringing

import android.app.Activity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.height
import androidx.core.view.WindowCompat
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.ui.theme.primaryGreenDarkest
import com.belbeno.feature.calling.R
import com.belbeno.feature.calling.presentation.util.RingtonePlayer
import kotlinx.coroutines.delay

@Composable
private fun AnimatedDot(isActive: Boolean) {
    // Springs between 0 and 1 whenever isActive flips; the bouncy, low-stiffness spring can
    // overshoot past 1 before settling, so a dot pops in rather than fading.
    val scale by animateFloatAsState(
        targetValue = if (isActive) 1f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow),
        label = "dot_scale"
    )

    // Scale is applied after size, so the 6dp layout slot never changes and the Row keeps its
    // width while the drawn circle shrinks to nothing at scale 0.
    Box(
        modifier = Modifier
            .size(6.dp)
            .scale(scale)
            .background(
                color = primaryGreenDarkest,
                shape = CircleShape
            )
    )
}

@Composable
private fun AnimatedRingingText() {
    // Number of lit dots, always in 0..3.
    var dotCount by remember { mutableIntStateOf(0) }
    
    // Keyed on Unit, so the loop starts once and keeps running until this composable leaves
    // composition, which cancels the coroutine and ends the otherwise endless while loop.
    LaunchedEffect(Unit) {
        while (true) {
            delay(500)
            // Every 500 ms the count steps 0, 1, 2, 3 and wraps back to 0, so one full cycle takes
            // 2 seconds and all lit dots shrink together on the wrap.
            dotCount = (dotCount + 1) % 4
        }
    }
    
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "Ringing",
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = primaryGreenDarkest,
            textAlign = TextAlign.Center
        )
        
        Row(
            modifier = Modifier.padding(start = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A dot is lit when its index is below dotCount: with dotCount 2, indexes 0 and 1 show
            // and index 2 stays at scale 0.
            repeat(3) { index ->
                AnimatedDot(isActive = index < dotCount)
            }
        }
    }
}

@Composable
private fun PulseRing(
    delayMillis: Long,
    modifier: Modifier = Modifier
) {
    // Written on every animation frame, but the Box below reads only alpha.
    var scale by remember { mutableStateOf(0.8f) }
    // Until the start delay ends, the ring is drawn at this alpha, which the 0.3 factor below
    // turns into 0.24 opacity.
    var alpha by remember { mutableStateOf(0.8f) }
     
    
    LaunchedEffect(Unit) {
        // Callers pass 0, 500 and 1000 ms, so the three rings are spaced a third of the 1500 ms
        // cycle apart.
        delay(delayMillis)
        while (true) {
            animate(
                initialValue = 0.8f,
                targetValue = 1.2f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1500, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            ) { value, _ ->
                scale = value
                // Maps the 0.8 to 1.2 range linearly onto alpha 1 down to 0.2: value 1.0 gives 1 -
                // 0.5 * 0.8 = 0.6, and the Restart mode snaps it back to 1 every 1500 ms.
                alpha = 1f - ((value - 0.8f) / 0.4f) * 0.8f
            }
        }
    }
    
    // Opacity is alpha times 0.3, so each ring ranges from 0.3 down to 0.06; the three stacked
    // rings fill the same 180dp box and add up where they overlap.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = Color(0xFF4CAF50).copy(alpha = alpha * 0.3f),
                shape = CircleShape
            )
    )
}

/**
 * Same green as the top and bottom stops of the screen gradient, so the status bar blends into the
 * background.
 */
private val UserRingingStatusBarColor = Color(0xFF9EE2B1) 

/**
 * Full-screen ringing layout; onBack defaults to onEndCall, so the back button ends the call
 * unless a caller supplies another handler.
 */
@Composable
fun UserRingingScreen(
    healerName: String,
    profileImageUrl: String?,
    callType: ConnectionType,
    elapsedTime: String = "00:00",
    walletBalance: Int,
    onEndCall: () -> Unit,
    onBack: () -> Unit = onEndCall,
    modifier: Modifier = Modifier
){
    val context = LocalContext.current
    val view = androidx.compose.ui.platform.LocalView.current

    // Runs after every successful recomposition and reapplies the colour; if the context is not an
    // Activity, the safe cast yields null and nothing changes.
    SideEffect {
        (context as? Activity)?.window?.let { window ->
            window.statusBarColor = UserRingingStatusBarColor.toArgb()
            // Light status bar appearance switches the system icons to dark so they stay visible
            // on the pale green.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }

    // Keyed on Unit, so the ringback starts once when the screen enters composition and onDispose
    // stops it when the screen leaves, whether through end call, back or navigation elsewhere.
    DisposableEffect(Unit) {
        RingtonePlayer.playOutgoingRingback(context)
        onDispose {
            RingtonePlayer.stop()
        }
    }

    // Gradient runs from the status-bar green at the top to a lighter green at 35% of the height
    // and back to the same green at the bottom.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to Color(0xFF9EE2B1), 
                        0.35f to Color(0xFFE8F5E9), 
                        1.0f to Color(0xFF9EE2B1) 
                    )
                )
            )
    ) {
        // Top Navigation Bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button calls onBack, which ends the call when the caller passes no separate
            // handler.
            com.belbeno.core.ui.components.EchoBackButton(
                onClick = onBack
            )
            
            // Shows the balance passed in; the second argument is passed as null.
            com.belbeno.core.ui.components.WalletButton(
                walletBalance = walletBalance,
                null
            )
        }

        // Main Content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Therapist Name
            Text(
                text = healerName,
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,

                fontStyle = FontStyle.Normal,
                color = primaryGreenDarkest,
                textAlign = TextAlign.Center
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // Ringing Text with Animation
            AnimatedRingingText()
            
            Spacer(modifier = Modifier.height(48.dp))
            
            // Pulse animation with profile image
            Box(
                modifier = Modifier.size(180.dp),
                contentAlignment = Alignment.Center
            ) {
                // Pulsing rings behind profile image
                repeat(3) { index ->
                    PulseRing(
                        delayMillis = index * 500L,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                
                // Profile Image
                com.belbeno.feature.calling.presentation.components.ProfileImage(
                    imageUrl = profileImageUrl,
                    name = healerName,
                    size = 160.dp
                )
            }
            
            Spacer(modifier = Modifier.height(48.dp))
            
            // Call Type Status
            val statusText = when (callType) {
                // The when has no else branch, so a new ConnectionType constant will not compile
                // until it gets a label here.
                ConnectionType.AUDIO -> "Audio Calling..."
                ConnectionType.VIDEO -> "Video calling..."
                ConnectionType.CHAT -> "Chat Connecting..."
            }
            
            // Status line placed below the pulsing image, after the 48dp spacer.
            Text(
                text = statusText,
                fontSize = 18.sp,
                fontStyle = FontStyle.Normal,
                color = primaryGreenDarkest,
                textAlign = TextAlign.Center,
            )
        }
    
        // Action Buttons (End Call Button)
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 48.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.Top
        ) {
            // End Call Button
            FloatingActionButton(
                onClick = onEndCall,
                modifier = Modifier.size(64.dp),
                shape = CircleShape,
                containerColor = Color(0xFFD32F2F),
                contentColor = Color.White
            ) {
                // The content description gives screen readers a label for the icon-only button.
                Icon(
                    painter = painterResource(id = R.drawable.call_end),
                    contentDescription = "End call",
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }

}

/**
 * No onBack is passed, so the back button falls back to the empty onEndCall lambda.
 */
@Preview(showBackground = true)
@Composable
private fun UserRingingScreenAudioPreview() {
    UserRingingScreen(
        healerName = "Dr. Sarah Johnson",
        profileImageUrl = null,
        callType = ConnectionType.AUDIO,
        walletBalance = 85,
        onEndCall = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun UserRingingScreenChatPreview() {
    // CHAT preview, showing the "Chat Connecting..." status line.
    UserRingingScreen(
        healerName = "Therapist Maya",
        profileImageUrl = null,
        callType = ConnectionType.CHAT,
        walletBalance = 45,
        onEndCall = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun UserRingingScreenVideoPreview() {
    // VIDEO preview, showing the "Video calling..." status line.
    UserRingingScreen(
        healerName = "Healer Lina",
        profileImageUrl = null,
        callType = ConnectionType.VIDEO,
        walletBalance = 125,
        onEndCall = {}
    )
}
