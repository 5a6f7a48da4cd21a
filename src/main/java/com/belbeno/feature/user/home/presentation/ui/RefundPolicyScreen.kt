/*
 * Renders a static refund policy page on a cream background: a top bar with a back button, then a
 * scrolling list with a heading and two sections produced by RefundPolicyProcessItem and
 * RefundPolicyContactItem. RefundSectionProcess lays out one numbered section whose whole email
 * row is tappable without a ripple. Each successful composition also sets the window's status bar
 * to the page color with dark icons. bottomPadding is added only to the list's bottom padding, so
 * a caller can reserve extra space below the last item.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * Refund policy page: the refund request process and the contact addresses, each of which opens
 * an email draft.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefundPolicyScreen(
    onNavigateBack: () -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // The view is used only to reach the hosting window and its insets controller.
    val view = LocalView.current
    // The context is handed to both item builders before their results are applied to the item
    // scope.
    val context = LocalContext.current

    // SideEffect runs after every successful recomposition, so the bar color is set again each
    // time. The as? cast yields null when the view's context is not an Activity itself, and then
    // both window steps are skipped.
    SideEffect {
        val window = (view.context as? Activity)?.window
        window?.statusBarColor = backgroundCream.toArgb()
        // Light status bar appearance means dark icons, which stay readable on the cream color set
        // on the line above.
        window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = true }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundCream)
    ) {
        CenterAlignedTopAppBar(
            title = {
                Text(text = "Refund Policy", fontWeight = FontWeight.Bold, color = loginDarkGreenText)
            },
            navigationIcon = { EchoBackButton(onNavigateBack) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
        )

        // Bottom padding is 24dp plus the caller's value. For example, a bottomPadding of 56dp
        // gives 80dp below the last item, while start, end and top stay 24, 24 and 16.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 24.dp + bottomPadding
            )
        ) {
            // The heading repeats the top bar title in a larger style, and the 24dp spacer
            // separates it from the first section.
            item {
                Text(
                    text = "Refund Policy",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            // Each builder call returns a function that is then invoked with this lazy item scope,
            // so each section is composed as its own list item.
            item { RefundPolicyProcessItem(context)(this) }
            item { RefundPolicyContactItem(context)(this) }
        }
    }
}

/**
 * A numbered section listing the steps of a request, the address to write to (tapping it calls
 * onEmailClick) and a closing note.
 */
@Composable
internal fun RefundSectionProcess(
    number: String,
    title: String,
    intro: String,
    steps: List<String>,
    email: String,
    note: String,
    onEmailClick: () -> Unit
) {
    // The 20dp bottom padding is the only gap between consecutive sections.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
    ) {
        // The number is caller-supplied text, so "1" and "How to request" render as "1. How to
        // request".
        Text(
            text = "$number. $title",
            color = loginDarkGreenText,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = intro, color = loginGrayText, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(8.dp))
        // Steps are renumbered from 1 regardless of the section number, so three steps show as
        // "1.", "2." and "3.". An empty list draws no step rows, and the two 8dp spacers then sit
        // next to each other.
        steps.forEachIndexed { index, step ->
            Text(
                text = "${index + 1}. $step",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(start = 8.dp, bottom = 4.dp)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The click target is the whole row, icon plus address. The interaction source is
        // remembered so it survives recomposition, and NoRippleIndication suppresses the press
        // feedback.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = NoRippleIndication,
                onClick = onEmailClick
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The null content description marks the icon as decorative, so accessibility services
            // read only the address text beside it.
            Icon(
                imageVector = EchoIcons.email,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = loginButtonDark
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = email,
                color = loginButtonDark,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The note uses the smaller gray body style to set it apart from the steps above.
        Text(text = note, color = loginGrayText, style = MaterialTheme.typography.bodySmall)
    }
}
