/*
 * Shows a labeled text field for years of experience inside a lazy list item, reading and writing
 * a string state owned by the caller. Every edit passes through updateExperience to
 * applyExperience, which either stores the whole new text or drops it. When the text is dropped,
 * the state keeps its last accepted value. A 16 dp spacer follows the field.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

class ExperienceItem(
    private val experienceState: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        EchoAuthTextField(
            value = experienceState.value,
            onValueChange = { updateExperience(experienceState, it) },
            label = "Experience (Years)",
            placeholder = "Years of experience",
            leadingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        // Accepts only digit input; an empty value is allowed so the field can be cleared.
        private fun applyExperience(
            state: MutableState<String>,
            it: String,
        ) {
            val allDigits =
                it.isEmpty() || it.all { c -> c.isDigit() }
            if (!allDigits) return
            state.value = it
        }

        private fun updateExperience(
            state: MutableState<String>,
            s: String,
        ) = applyExperience(state, s)
    }
}
