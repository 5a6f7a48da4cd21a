/*
 * Draws the Material filled call glyph as a fixed 36 dp icon labelled "Accept" for screen readers.
 */
package com.belbeno.feature.calling.presentation.incoming

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun AcceptIcon() {
    // Takes no modifier parameter, so callers cannot resize or reposition it.
    Icon(
        imageVector = Icons.Default.Call,
        contentDescription = "Accept",
        modifier = Modifier.size(36.dp)
    )
}
