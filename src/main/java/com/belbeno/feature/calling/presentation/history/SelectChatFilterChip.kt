/*
 * Draws the "Chat" chip of the session-type filter row, selected only when the caller's filter
 * equals SessionType.CHAT. It keeps no state: a click just passes CHAT to onFilterChange, and the
 * chip shows that choice only after the caller recomposes it with the new filter. Repeated taps
 * keep sending CHAT, never null.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Message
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
internal fun LazyItemScope.SelectChatFilterChip(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // Uses the same selected colors as the Audio and Video chips, so change them together to keep
    // the row uniform.
    FilterChip(
        selected = selectedFilter == SessionType.CHAT,
        onClick = { onFilterChange(SessionType.CHAT) },
        label = { Text("Chat") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Message,
                contentDescription = "Chat sessions",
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
