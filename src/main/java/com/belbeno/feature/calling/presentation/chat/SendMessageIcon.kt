/*
 * Draws a white 20dp send arrow labelled "Send message", centred in a Box that fills its parent,
 * with no click handling, so an enclosing button supplies the action.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Custom send icon composable with centered icon
 */
@Composable
fun SendMessageIcon() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The AutoMirrored variant flips the arrow in right-to-left layouts, and 20dp keeps it
        // smaller than the 24dp gift icon.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Send message",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
