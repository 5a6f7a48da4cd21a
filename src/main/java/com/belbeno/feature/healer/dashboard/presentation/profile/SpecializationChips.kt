/*
 * Draws one filter chip per available specialization and toggles that specialization's membership
 * in a shared selection set when the chip is clicked. A chip is shown as selected when its string
 * is in the set. The toggle assigns a new set built with minus or plus rather than changing the
 * old one. That gives the state a new value and makes its readers recompose.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.white

@OptIn(ExperimentalLayoutApi::class)
class SpecializationChips(
    private val availableSpecs: List<String>,
    private val selectedSpecializations: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(
        flowRowScope: FlowRowScope,
    ) {
        // Chips follow the order of availableSpecs; a repeated label would give two chips tied to
        // the same set entry.
        for (s in availableSpecs) {
            val selected = s in selectedSpecializations.value
            FilterChip(
                selected = selected,
                onClick = { toggleSpecialization(selectedSpecializations, s) },
                label = { Text(s) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = loginButtonDark,
                    selectedLabelColor = white
                )
            )
        }
    }

    companion object {
        private fun toggleSpecializationValue(
            s: String,
            state: MutableState<Set<String>>,
        ) {
            // With {"Stress"}, clicking Stress yields {} and clicking Grief yields {"Stress",
            // "Grief"}.
            state.value = if (s in state.value) {
                state.value - s
            } else state.value + s
        }

        private fun toggleSpecialization(
            state: MutableState<Set<String>>,
            s: String,
        ) = toggleSpecializationValue(s, state)
    }
}
