/*
 * Lazy list item that renders the session-type filter chips with an 8 dp gap below them.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.feature.calling.domain.model.SessionType

@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.FilterChipsItem(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // Selection is hoisted: the chips only display selectedFilter and report picks through
    // onFilterChange, which may pass null.
    com.belbeno.feature.calling.presentation.history.FilterChips(
        selectedFilter = selectedFilter,
        onFilterChange = onFilterChange
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
}
