/*
 * Defines fixed text content for two buttons as top-level RowScope composable lambdas, the type a
 * Material 3 Button's content slot takes, so callers pass them directly.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Same 16sp size as the cancel label, but bold.
 */
internal val rechargeNowLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Recharge Now",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Opaque grey (0xFF alpha) with default font weight.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        color = Color(0xFF7F8C8D),
        fontSize = 16.sp
    )
}
