/*
 * Draws the backdrop shown behind a swipeable notification row: a rounded, 80%-opaque red fill
 * with a white delete icon at its trailing edge, supplied as a RowScope lambda for a row-based
 * background slot.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.white

/**
 * Padding comes after background in the chain, so the red fill covers the whole box and only the
 * icon is inset by 16.dp.
 */
internal val SwipeDeleteBackground: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color.Red.copy(alpha = 0.8f),
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // CenterEnd pins the icon to the trailing edge, centred vertically; the "Delete"
        // description labels it for screen readers.
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            modifier = Modifier.size(24.dp),
            tint = white
        )
    }
}
