/*
 * Renders a scrolling information page with a green gradient header, a rounded white sheet of text
 * cards, and two rows that try to open a mail app. AboutUsScreen is the only public entry point
 * and owns all side effects, while AboutValueItem is a stateless row it calls twice. When it
 * enters composition, the screen recolors the host Activity's status bar to the first gradient
 * color and switches to dark status bar icons. When it leaves, DisposableEffect puts the earlier
 * bar color back. The caller supplies back navigation and any extra bottom inset through
 * bottomPadding.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * onNavigateBack is invoked only by the back button in the top bar. bottomPadding defaults to zero
 * and is added to the list's own 32.dp bottom padding, so passing 56.dp leaves 88.dp of space
 * below the last line. The screen keeps no state of its own beyond the remembered interaction
 * sources of the mail rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutUsScreen(
    onNavigateBack: () -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // The View is used twice: to reach the Activity window and as the view handed to the insets
    // controller. The Context is what launches the mail intents.
    val view = LocalView.current
    val context = LocalContext.current

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition. If view.context is not itself an Activity, the safe cast yields null and the
    // status bar is left untouched.
    LaunchedEffect(Unit) {
        val window = (view.context as? android.app.Activity)?.window
        // toArgb converts the Compose color to the packed Int the platform window expects. The
        // value equals the first stop of the header gradient below, so the bar and the header read
        // as one surface.
        window?.statusBarColor = Color(0xFFB1EDC8).toArgb()
        window?.let {
            // A light status bar appearance makes the system draw dark icons, which keeps them
            // visible on this pale green.
            androidx.core.view.WindowCompat.getInsetsController(
                it,
                view
            )?.isAppearanceLightStatusBars = true
        }
    }

    // The current bar color must be read before the assignment below. If the order were swapped,
    // onDispose would capture the green and restore nothing useful.
    DisposableEffect(Unit) {
        val window = (view.context as? android.app.Activity)?.window
        val originalColor = window?.statusBarColor

        window?.statusBarColor = Color(0xFFB1EDC8).toArgb()
        window?.let {
            androidx.core.view.WindowCompat.getInsetsController(
                it,
                view
            )?.isAppearanceLightStatusBars = true
        }

        // The bar is reset to originalColor, which is null only when no Activity window was found.
        onDispose {
            originalColor?.let {
                window?.statusBarColor = it
            }
        }
    }

    // Children are layered in order: the fixed gradient first, then the Column drawn over it. This
    // lets the gradient show through the transparent app bar and the 100.dp gap.
    Box(modifier = Modifier.fillMaxSize()) {
        // The gradient has a fixed 350.dp height and does not follow the content. The sheet starts
        // after the app bar plus 100.dp, so part of the gradient lies behind the sheet's rounded
        // top.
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

        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            // The container is transparent so the gradient underneath stays visible behind the
            // back button.
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = { EchoBackButton(onNavigateBack) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent)
            )
            Spacer(modifier = Modifier.height(100.dp))
            // weight(1f) gives the sheet all the height left after the app bar and spacer. That
            // bounded height is what lets the LazyColumn inside scroll instead of being measured
            // with unbounded height.
            Surface(
                modifier = Modifier.fillMaxWidth().weight(1f),
                shape = RoundedCornerShape(topStart = 52.dp, topEnd = 52.dp),
                color = white,
                shadowElevation = 8.dp
            ) {
                // contentPadding is applied inside the scroll area, so the extra bottom space
                // scrolls into view after the last item rather than clipping it.
                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(start = 28.dp, end = 28.dp, top = 32.dp, bottom = 32.dp + bottomPadding)) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            Image(
                                painter = androidx.compose.ui.res.painterResource(com.belbeno.core.ui.R.drawable.logo_brand_green),
                                contentDescription = "Parlor Logo",
                                modifier = Modifier.size(120.dp),
                                contentScale = androidx.compose.ui.layout.ContentScale.Fit
                            )
                        }
                    }
                    // Gaps are emitted as separate lazy items, so the order of item calls here is
                    // exactly the visual order.
                    item { Spacer(modifier = Modifier.height(24.dp)) }
                    item {
                        Text("Who We Are", color = loginDarkGreenText, style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold))
                    }
                    item { Spacer(modifier = Modifier.height(12.dp)) }
                    item {
                        // The same 12.dp rounded card on loginTextFieldBg is used for the intro
                        // text, the value rows and the contact block.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = loginTextFieldBg
                        ) {
                            Text("Parlor is a reputation-first social platform built to reward genuine conversations. Connect with new faces, establish rapport, and build a trusted digital presence powered by constructive ratings and real-world pings.", modifier = Modifier.padding(20.dp), color = loginGrayText, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 22.sp))
                        }
                    }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    item { HorizontalDivider(color = loginTextFieldBg) }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    item {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = loginTextFieldBg
                        ) {
                            Column(modifier = Modifier.padding(20.dp)) {
                                // Both value rows are plain text with no click handling. Only the
                                // rows in the contact card further down react to taps.
                                AboutValueItem(
                                    icon = EchoIcons.Contact,
                                    title = "Customer Support & Inquiries",
                                    value = "For general support or any questions regarding your account, reach out to our help center:",
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                AboutValueItem(
                                    icon = EchoIcons.Contact,
                                    title = "Business Partnerships",
                                    value = "Interested in integrating, collaborating, or scaling your brand with Parlor? Contact our operations team:",
                                )
                            }
                        }
                    }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    item { HorizontalDivider(color = loginTextFieldBg) }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    // The heading and its 24.dp gap share one item, so they are laid out and
                    // scrolled as one unit, unlike the separate spacer items elsewhere.
                    item {
                        Text("Get in Touch", color = loginDarkGreenText, style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold))
                        Spacer(modifier = Modifier.height(24.dp))
                    }

                    // Contact card; each row opens the mail app for its address
                    item {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = loginTextFieldBg
                        ) {
                            Column(modifier = Modifier.padding(20.dp)) {
                                Text("Contact Us", color = loginDarkGreenText, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
                                Spacer(modifier = Modifier.height(16.dp))
                                // The full row width is the tap target. remember keeps one
                                // MutableInteractionSource per row across recompositions, and
                                // NoRippleIndication is passed in place of the default indication.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = NoRippleIndication
                                        ) {
                                            // ACTION_SENDTO with a mailto URI matches only apps
                                            // that handle that scheme, and the address in the URI
                                            // becomes the recipient. startActivity throws
                                            // ActivityNotFoundException when no app matches, and
                                            // the catch turns that into a tap that does nothing
                                            // instead of a crash.
                                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                                data = Uri.parse("mailto:support@company.example")
                                            }
                                            try {
                                                context.startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                // No mail app is installed, so there is nothing to open.
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // contentDescription is null because the address text beside
                                    // the icon already carries the meaning.
                                    Icon(EchoIcons.Email, contentDescription = null, modifier = Modifier.size(20.dp), tint = loginButtonDark)
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Text("support@company.example", color = loginButtonDark, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium))
                                }
                                Spacer(modifier = Modifier.height(12.dp))
                                // This row behaves the same as the one above with a different
                                // recipient. Any change to one row's intent or styling has to be
                                // copied to the other by hand.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = NoRippleIndication
                                        ) {
                                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                                data = Uri.parse("mailto:contact@company.example")
                                            }
                                            try {
                                                context.startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                // No mail app is installed, so there is nothing to open.
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(EchoIcons.Email, contentDescription = null, modifier = Modifier.size(20.dp), tint = loginButtonDark)
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Text("contact@company.example", color = loginButtonDark, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium))
                                }
                            }
                        }
                    }

                    item { Spacer(modifier = Modifier.height(40.dp)) }
                    // This is the last list item. Because the bottom content padding includes
                    // bottomPadding, it can scroll clear of whatever inset the caller reserves.
                    item {
                        Text("Thank you for being part of our community.", color = loginGrayText, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 22.sp))
                    }
                }
            }
        }
    }
}

/**
 * Stateless row made of a tinted circular badge holding the icon, followed by a title above a body
 * text. Callers control only the icon and the two strings; colors, sizes and spacing are fixed
 * here.
 */
@Composable
private fun AboutValueItem(icon: androidx.compose.ui.graphics.vector.ImageVector, title: String, value: String) {
    // Top alignment keeps the badge level with the title when value wraps onto several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 40.dp circle filled with loginButtonDark at 10% alpha, with the 20.dp icon centered
        // inside. That leaves a 10.dp ring of tint on each side.
        Surface(
            modifier = Modifier.size(40.dp),
            shape = CircleShape,
            color = loginButtonDark.copy(alpha = 0.1f)
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = loginButtonDark)
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text all the width left after the 40.dp badge and the 16.dp gap.
        // Long values therefore wrap inside the card instead of pushing past its edge.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            Text(title, color = loginDarkGreenText, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.SemiBold))
            Spacer(modifier = Modifier.height(4.dp))
            Text(value, color = loginGrayText, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 20.sp))
        }
    }
}
