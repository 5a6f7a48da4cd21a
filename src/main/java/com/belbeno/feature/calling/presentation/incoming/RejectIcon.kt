/*
 * Draws the Material filled close glyph as a fixed 36 dp icon labelled "Reject" for screen
 * readers.
 */
package com.belbeno.feature.calling.presentation.incoming

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RejectIcon() {
    // Uses the same 36 dp size as AcceptIcon, so the two controls render at matching size.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Reject",
        modifier = Modifier.size(36.dp)
    )
}
