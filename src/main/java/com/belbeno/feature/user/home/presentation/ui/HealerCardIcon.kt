/*
 * Draws a single white icon, 24 dp square, centred in a box that fills whatever space the caller
 * gives it, with the caller's description read out by accessibility services.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.white

@Composable
internal fun HealerCardIcon(vector: ImageVector, description: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The size is fixed, so the icon stays 24 dp however large the surrounding box is.
        Icon(
            imageVector = vector,
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = white,
        )
    }
}
