/*
 * Renders a centered placeholder for an empty healer list, with an icon, a message and an optional
 * button to reset filters. The message and button both depend on whether allHealers is empty in
 * the current UI state. This separates a catalogue with no healers from one that the active
 * filters have narrowed to nothing. The clear action is passed straight to the view model.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.feature.user.home.presentation.viewmodel.HomeUiState
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel

@Composable
internal fun EmptyHealersContent(
    viewModel: HomeViewModel,
    uiState: State<HomeUiState>
) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative, so a null contentDescription keeps it out of accessibility
            // output; the text below carries the meaning.
            Icon(
                imageVector = EchoIcons.person,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = loginGrayText.copy(alpha = 0.5f)
            )
            // With allHealers empty there is nothing to show at all; otherwise healers exist, so
            // an empty view means the filters excluded every one.
            Text(
                text = if (uiState.value.allHealers.isEmpty()) "No healers available yet" else "No healers match your filters",
                color = loginGrayText,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            // Filters can only be cleared when there are healers to filter
            if (uiState.value.allHealers.isNotEmpty()) {
                // The method reference makes each click call clearFilters on the view model with
                // no arguments.
                TextButton(onClick = viewModel::clearFilters) { Text("Clear Filters") }
            }
        }
    }
}
