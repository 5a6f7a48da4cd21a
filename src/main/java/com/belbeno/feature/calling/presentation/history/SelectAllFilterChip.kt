/*
 * Draws the "All" chip of the session-type filter row, in which a null filter stands for no type
 * restriction. The chip is selected exactly when the filter is null. A click reports null through
 * onFilterChange without touching any state, so the caller must store the value and pass it back
 * for the chip to change.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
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

@Composable
internal fun LazyItemScope.SelectAllFilterChip(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    FilterChip(
        selected = selectedFilter == null,
        onClick = { onFilterChange(null) },
        label = { Text("All") },
        leadingIcon = if (selectedFilter == null) {
            {
                Icon(
                    imageVector = Icons.Default.Done,
                    contentDescription = "Selected",
                    modifier = Modifier.size(16.dp)
                )
            }
        } else null,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = loginButtonDark,
            selectedLabelColor = Color.White,
            selectedLeadingIconColor = Color.White
        ),
    )
}
