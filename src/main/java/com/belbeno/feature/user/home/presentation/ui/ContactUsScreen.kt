/*
 * Shows a contact screen with two email options, each of which opens the user's mail app with the
 * address and a subject line already filled in. While the screen is shown it tints the status bar
 * and switches it to light appearance, and it puts the saved bar colour back when the screen
 * leaves composition. The layout draws a gradient band across the top, and a white panel with
 * rounded top corners sits partly over that band. The private ContactEmailCard helper draws one
 * tappable row and hands taps back through the caller's onClick, so all intent building stays in
 * ContactUsScreen.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * The opt-in is needed because CenterAlignedTopAppBar is an experimental Material3 API.
 * bottomPadding is added after the panel's 40dp vertical padding, so passing 56.dp leaves 96dp of
 * space under the panel's content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactUsScreen(
    onNavigateBack: () -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // The view is used twice: its context leads to the Activity window, and the view itself is
    // passed to WindowCompat.getInsetsController.
    val view = LocalView.current
    // This context is used only to start the mail intents in the card click handlers.
    val context = LocalContext.current

    // Runs once, when the screen enters composition. If the view's context is not an Activity, the
    // safe cast gives null and the bar is left alone. A light status bar appearance means the bar
    // draws dark icons over the light colour.
    LaunchedEffect(Unit) {
        val window = (view.context as? Activity)?.window
        window?.statusBarColor = Color(0xFFB1EDC8).toArgb()
        window?.let { WindowCompat.getInsetsController(it, view)?.isAppearanceLightStatusBars = true }
    }
    // Captures the bar colour before overriding it. On dispose the bar is set back to the captured
    // value.
    DisposableEffect(Unit) {
        // The window is resolved the same way as above. When there is no Activity, orig is null,
        // and the guard in onDispose then restores nothing.
        val window = (view.context as? Activity)?.window
        val orig = window?.statusBarColor
        window?.statusBarColor = Color(0xFFB1EDC8).toArgb()
        window?.let { WindowCompat.getInsetsController(it, view)?.isAppearanceLightStatusBars = true }
        onDispose { if (orig != null) window?.statusBarColor = orig }
    }

    // Children of a Box are drawn in order, so the gradient band is drawn first and the column is
    // drawn on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Top gradient background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFB1EDC8),
                            Color(0xFFD4F7E0),
                            Color(0xFFE2FFED),
                            Color(0xFFF5FFF8)
                        )
                    )
                )
        )

        // The top bar and the 100dp spacer push the panel's top edge down into the 350dp gradient
        // band, so the gradient shows around the panel's rounded corners. Because the panel has
        // weight(1f), it stretches to fill all the remaining height.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Transparent Top App Bar with Back Icon
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = {
                    EchoBackButton(onNavigateBack)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent
                )
            )

            // Space for gradient curve
            Spacer(modifier = Modifier.height(100.dp))

            // Main Curved Form Card
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                shape = RoundedCornerShape(topStart = 52.dp, topEnd = 52.dp),
                color = white,
                shadowElevation = 8.dp
            ) {
                // The padding modifiers apply in order: 28dp on the sides and 40dp top and bottom
                // first, then bottomPadding added below that.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 28.dp, vertical = 40.dp)
                        .padding(bottom = bottomPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title: "Get in Touch"
                    Text(
                        text = "Get in Touch",
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontWeight = FontWeight.Bold,
                            fontSize = 26.sp
                        ),
                        color = loginDarkGreenText
                    )
                    
                    // The gaps are 8dp between title and subtitle, 40dp before the cards, 20dp
                    // between the cards and 40dp before the info card.
                    Spacer(modifier = Modifier.height(8.dp))
                    
                    // Subtitle Description
                    Text(
                        text = "We're here to help! Reach out to us for any queries, support, or feedback.",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            lineHeight = 22.sp
                        ),
                        color = loginGrayText,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(40.dp))

                    // Support Email Box (Highlighted)
                    ContactEmailCard(
                        icon = EchoIcons.email,
                        title = "Support Email",
                        email = "support@helpdesk.example",
                        description = "For general inquiries & support",
                        highlighted = true,
                        onClick = {
                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                // ACTION_SENDTO with a mailto URI restricts the handlers to mail
                                // apps, and EXTRA_SUBJECT fills in the subject line. If no app can
                                // take the intent, startActivity throws ActivityNotFoundException,
                                // which is caught, so the tap does nothing.
                                data = Uri.parse("mailto:support@helpdesk.example")
                                putExtra(Intent.EXTRA_SUBJECT, "SampleApp Support Request")
                            }
                            try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        }
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // Alternate Email Box
                    ContactEmailCard(
                        icon = EchoIcons.email,
                        title = "Alternate Email",
                        email = "alternate@mail.example",
                        description = "For urgent matters",
                        highlighted = false,
                        onClick = {
                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                // This card works like the support card, but it sends to its own
                                // address with a different subject and uses the same empty catch.
                                data = Uri.parse("mailto:alternate@mail.example")
                                putExtra(Intent.EXTRA_SUBJECT, "SampleApp Inquiry")
                            }
                            try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        }
                    )

                    Spacer(modifier = Modifier.height(40.dp))

                    // Tinted info card
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = loginButtonDark.copy(alpha = 0.08f)
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one contact row as a white card. highlighted only changes the border: 1.5dp in
 * loginButtonDark when true, and 1dp in loginStroke when false.
 */
@Composable
private fun ContactEmailCard(
    icon: ImageVector,
    title: String,
    email: String,
    description: String,
    highlighted: Boolean,
    onClick: () -> Unit
) {
    // The whole card is the click target. The interaction source is remembered so that it stays
    // the same object across recompositions, and NoRippleIndication is passed as the indication.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = NoRippleIndication,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            ),
        shape = RoundedCornerShape(12.dp),
        color = white,
        shadowElevation = 2.dp,
        border = androidx.compose.foundation.BorderStroke(
            width = if (highlighted) 1.5.dp else 1.dp,
            color = if (highlighted) loginButtonDark else loginStroke
        )
    ) {
        // The row holds the leading icon, a 16dp gap, a weighted text column and a trailing
        // chevron. The column's weight(1f) gives the text all the leftover width and keeps the
        // chevron against the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This leading icon has a null contentDescription, so accessibility services skip it.
            // The trailing chevron carries the "Open email" label instead.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = loginButtonDark,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The email address is the main line, set in SemiBold in the accent colour, with
                // the description 2dp below it in smaller gray text.
                Text(
                    text = email,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = loginButtonDark
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = loginGrayText
                )
            }
            // The chevron is 20dp, a little smaller than the 24dp leading icon, and is tinted gray
            // like the description text.
            Icon(
                imageVector = EchoIcons.chevronRight,
                contentDescription = "Open email",
                tint = loginGrayText,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
