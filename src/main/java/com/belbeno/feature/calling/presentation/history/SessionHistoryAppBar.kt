/*
 * Draws the centered top bar of the history screen: a title that depends on whether the user's own
 * history is shown, an optional back button, and a clear-history action. The action only sets the
 * shared showClearDialog state to true, so opening and confirming the dialog happen wherever that
 * state is read. The action's look and enabled state follow isDeleting and isLoading, so the
 * caller must keep those flags current.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.feature.calling.domain.model.SessionHistory

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun SessionHistoryAppBar(
    isUserView: Boolean,
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    sessions: List<SessionHistory>,
    isDeleting: Boolean,
    isLoading: Boolean,
    showClearDialog: MutableState<Boolean>
) {
    androidx.compose.material3.CenterAlignedTopAppBar(
        title = {
            androidx.compose.material3.Text(
                text = if (isUserView) "My History" else "Session History",
                color = androidx.compose.ui.graphics.Color.Black,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
        },
        navigationIcon = {
            if (showBackButton) {
                // Nothing is drawn in the navigation slot when showBackButton is false.
                EchoBackButton(onClick = onBackClick)
            }
        },
        actions = {
            // The clear action stays visible while a delete is running, even once the list is empty
            if (sessions.isNotEmpty() || isDeleting) {
                // Disabled during a delete or a load, so the dialog cannot be reopened while
                // either is running; for example, isLoading true with isDeleting false gives a
                // gray icon that cannot be tapped.
                androidx.compose.material3.IconButton(
                    onClick = { showClearDialog.value = true },
                    enabled = !isDeleting && !isLoading
                ) {
                    // While deleting, a small red spinner replaces the icon inside the disabled
                    // button.
                    if (isDeleting) {
                        androidx.compose.material3.CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = androidx.compose.ui.graphics.Color.Red,
                            strokeWidth = 2.dp
                        )
                    } else {
                        androidx.compose.material3.Icon(
                            imageVector = androidx.compose.material.icons.Icons.Outlined.DeleteSweep,
                            contentDescription = "Clear History",
                            tint = if (isLoading) Color.Gray else androidx.compose.ui.graphics.Color.Red
                        )
                    }
                }
            }
        },
        colors = androidx.compose.material3.TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = com.belbeno.core.ui.theme.backgroundCream
        )
    )
}
