/*
 * Supplies the fixed "Clear All" label for notification buttons, drawn semibold in the theme's
 * loginButtonDark colour.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.belbeno.core.ui.theme.loginButtonDark

/**
 * Typed as a RowScope extension so it fits a button's row content slot.
 */
internal val ClearAllButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Clear All",
        color = loginButtonDark,
        fontWeight = FontWeight.SemiBold
    )
}
