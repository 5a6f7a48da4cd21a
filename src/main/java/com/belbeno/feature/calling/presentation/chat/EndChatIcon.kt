/*
 * Draws a fixed 19dp white close icon labelled "End Chat" with no click handling, so an enclosing
 * button supplies the action.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Icon for close/end chat button
 */
@Composable
fun EndChatIcon() {
    // The size is fixed here, unlike the gift and send icons, which centre inside a Box that fills
    // their parent.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "End Chat",
        modifier = Modifier.size(19.dp),
        tint = Color.White
    )
}
