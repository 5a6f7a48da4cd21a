/*
 * Draws a fixed red error icon, 48 dp square; it takes no parameters or modifier, so callers can't
 * resize or recolour it.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.icons.EchoIcons

@Composable
fun HealerWalletErrorIcon() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        imageVector = EchoIcons.error,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = Color.Red
    )
}
