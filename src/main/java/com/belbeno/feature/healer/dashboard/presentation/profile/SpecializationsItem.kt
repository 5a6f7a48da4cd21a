/*
 * Renders the specializations section of a lazy list item: a medium-weight heading, an 8 dp gap, a
 * wrapping row of toggle chips, and a 16 dp gap. The chip labels are a fixed list of ten strings
 * built inside the composable, and a fresh SpecializationChips is made each time this runs.
 * Neither the list nor the chips object holds the selection, which lives only in the caller's
 * state, so recomposition loses nothing.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginDarkGreenText

@OptIn(ExperimentalLayoutApi::class)
class SpecializationsItem(
    private val selectedSpecializations: MutableState<Set<String>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = "Specializations",
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
            color = loginDarkGreenText
        )
        Spacer(modifier = Modifier.height(8.dp))
        val specializations =
            listOf(
                "Stress",
                "Anxiety",
                "Depression",
                "Relationship",
                "Career",
                "Family",
                "Self-esteem",
                "Mood",
                "Trauma",
                "Grief"
            )
        // Chips wrap to new lines when the width runs out, with 8 dp between chips across and
        // between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = { SpecializationChips(specializations, selectedSpecializations)(this) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
