/*
 * Draws a white 24dp gift icon labelled "Send gift", centred in a Box with no click handling, so
 * an enclosing button supplies the action.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Gift icon for send gift button
 */
@Composable
fun SendGiftIcon() {
    // fillMaxSize stretches the Box to whatever bounds the parent gives it, so the icon sits at
    // the centre of that whole area rather than in a 24dp box.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.CardGiftcard,
            contentDescription = "Send gift",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
