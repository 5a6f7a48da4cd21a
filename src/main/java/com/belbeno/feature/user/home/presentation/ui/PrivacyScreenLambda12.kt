/*
 * Draws the privacy screen's header: a BELBENO wordmark above a "Privacy Policy" heading, with
 * fixed vertical gaps between and after them.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

internal object PrivacyScreenLambda12 {
    @Composable
    inline operator fun invoke(itemScope: LazyItemScope) {
        // Bold titleLarge with 2.sp letter spacing spreads out the brand letters, and the colour
        // comes from the shared loginButtonDark theme value.
        Text(text = "BELBENO", color = loginButtonDark, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold, letterSpacing = 2.sp))
        Spacer(modifier = Modifier.height(4.dp))
        // The size is forced to 24.sp over the theme's headlineMedium, while its other style
        // settings are kept.
        Text(text = "Privacy Policy", color = loginDarkGreenText, style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold))
        // This trailing 24.dp gap is six times the 4.dp gap between the two texts.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
