/*
 * Draws the "Gifts" chip of the session-type filter row, selected only when the caller's filter
 * equals SessionType.GIFT and reporting GIFT through onFilterChange on every click. Like its
 * sibling chips it holds no state of its own, so its look follows whatever filter the caller
 * passes back.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belbeno.feature.calling.domain.model.SessionType

@Composable
internal fun LazyItemScope.SelectGiftFilterChip(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // The selected container color is a fixed ARGB literal rather than loginButtonDark, so theme
    // changes to that color leave this chip unaffected.
    FilterChip(
        selected = selectedFilter == SessionType.GIFT,
        onClick = { onFilterChange(SessionType.GIFT) },
        label = { Text("Gifts") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.CardGiftcard,
                contentDescription = "Gift calls",
                modifier = Modifier.size(16.dp)
            )
        },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = Color(0xFFE91E63),
            selectedLabelColor = Color.White,
            selectedLeadingIconColor = Color.White
        ),
    )
}
