/*
 * Draws the "Video" chip of the session-type filter row, selected only when the caller's filter
 * equals SessionType.VIDEO. A click sends VIDEO to onFilterChange, and the chip only changes its
 * look once the caller passes the new filter back in.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.calling.domain.model.SessionType

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list item block.
 */
@Composable
internal fun LazyItemScope.SelectVideoFilterChip(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // The camera icon shows whether or not the chip is selected; only its color changes.
    FilterChip(
        selected = selectedFilter == SessionType.VIDEO,
        onClick = { onFilterChange(SessionType.VIDEO) },
        label = { Text("Video") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Videocam,
                contentDescription = "Video calls",
                modifier = Modifier.size(16.dp)
            )
        },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = loginButtonDark,
            selectedLabelColor = Color.White,
            selectedLeadingIconColor = Color.White
        ),
    )
}
