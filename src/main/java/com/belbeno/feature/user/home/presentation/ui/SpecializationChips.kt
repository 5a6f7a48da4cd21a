/*
 * Renders one filter chip per available specialization inside a flow row, and a click toggles that
 * specialization in the shared filter state; each chip's selection is read from that state, so the
 * chips redraw when it changes.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.SpecializationChips(
    availableSpecializations: List<String>,
    filters: MutableState<HealerFilters>,
) {
    availableSpecializations.forEach { s ->
        val selected = filters.value.specializations.contains(s)
        FilterChip(
            selected = selected,
            onClick = remember(s) { { toggleSpecialization(filters, s) } },
            label = { SpecializationLabel(s) },
        )
    }
}

/**
 * Writes a new copy of the filters with only the specializations changed: with {A} selected,
 * clicking A yields {} and clicking B yields {A, B}.
 */
private fun toggleSpecialization(filters: MutableState<HealerFilters>, s: String) {
    filters.value = if (s in filters.value.specializations) {
        filters.value.copy(specializations = filters.value.specializations - s)
    } else {
        filters.value.copy(specializations = filters.value.specializations + s)
    }
}
