/*
 * Builds the header item for the terms list from four parts emitted in order: a brand line, the
 * page title, a last-updated line and a tinted, rounded card. The card's inner content is not
 * built here but taken from TermsScreenSingletons.lambda2. The theme colours loginButtonDark,
 * loginDarkGreenText and loginGrayText set the colour of each text line, and fixed spacers
 * separate the parts.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText

/**
 * Spacer heights grow from 4 to 8 to 16 dp down the title block, and a final 24 dp spacer closes
 * the header. The card's background is loginButtonDark at 0.08 alpha, a faint tint of that colour,
 * and fillMaxWidth makes the card span the full item width.
 */
internal object TermsScreenLambda19 {
    /** Header of the terms list: brand, title, last-updated date and the summary card. */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            "LUMATALK",
            color = loginButtonDark,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            "Terms & Conditions",
            color = loginDarkGreenText,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "Last Updated: 23 December, 2025",
            color = loginGrayText,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = loginButtonDark.copy(alpha = 0.08f),
            content = TermsScreenSingletons.lambda2
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
