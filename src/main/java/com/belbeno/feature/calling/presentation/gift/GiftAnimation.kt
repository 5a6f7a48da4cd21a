/*
 * Plays a short pop-in gift card for either the sender or the receiver. Both public composables
 * only format the title and amount, then hand off to one private animation. That animation fades
 * and springs the card in, holds it, fades it out and calls onDismiss. A tap anywhere on screen
 * calls onDismiss early.
 */
package com.belbeno.feature.calling.presentation.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginButtonDark
import kotlinx.coroutines.delay

/** How long a gift card stays on screen before it dismisses itself. */
private const val GIFT_ANIMATION_MILLIS = 2500L

/**
 * Confirmation shown to the sender: the card pops in, stays for a moment, fades and dismisses
 * itself. A tap dismisses it early.
 */
@Composable
fun GiftSentAnimation(
    giftName: String,
    giftTokens: Int,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sender sees the amount without a sign.
    GiftCardAnimation(
        title = "Gift Sent!",
        giftName = giftName,
        detail = "₹$giftTokens",
        onDismiss = onDismiss,
        modifier = modifier
    )
}

/**
 * Notice shown to the receiver, naming the sender and the amount earned.
 */
@Composable
fun GiftReceivedAnimation(
    senderName: String,
    giftName: String,
    giftTokens: Int,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The receiver's amount carries a plus sign, and the title names the sender.
    GiftCardAnimation(
        title = "$senderName sent you a gift!",
        giftName = giftName,
        detail = "+₹$giftTokens",
        onDismiss = onDismiss,
        modifier = modifier
    )
}

/**
 * Runs the card's timed sequence and draws the card. Scale and alpha live in remembered
 * Animatables, so each animation frame updates the card through the modifiers below.
 */
@Composable
private fun GiftCardAnimation(
    title: String,
    giftName: String,
    detail: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card starts at 30% size and fully transparent, so nothing is visible until the effect
    // starts.
    val scale = remember { Animatable(0.3f) }
    val alpha = remember { Animatable(0f) }

    // Keyed on Unit, this runs once each time the card enters composition. The steps are
    // sequential, not parallel: a 200ms fade-in finishes before the spring scale starts, then a
    // 2500ms hold, then a 300ms fade-out, and only then onDismiss.
    LaunchedEffect(Unit) {
        alpha.animateTo(1f, tween(200))
        scale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
        delay(GIFT_ANIMATION_MILLIS)
        alpha.animateTo(0f, tween(300))
        onDismiss()
    }

    // The clickable box fills the whole screen, so a tap outside the card also dismisses it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // Alpha is applied after scale, so the fade covers the whole scaled card, including its
        // white background.
        Column(
            modifier = Modifier
                .scale(scale.value)
                .alpha(alpha.value)
                .background(Color.White, RoundedCornerShape(24.dp))
                .padding(horizontal = 32.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "🎁", fontSize = 48.sp)
            Text(
                text = title,
                color = loginButtonDark,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(text = giftName, color = Color(0xFF424242), fontSize = 16.sp)
            Text(text = detail, color = loginButtonDark, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
