/*
 * Shows a call error in an alert with two layouts. With showForceEndOption and a non-null
 * onForceEndAction it shows a force-end button plus Cancel; otherwise it shows a single OK. While
 * isLoading, every button is disabled and outside taps are ignored.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shows a call error. When showForceEndOption is set and an action is given, a second button ends
 * the calls still marked active. While isLoading the dialog cannot be dismissed.
 */
@Composable
fun CallErrorDialog(
    message: String,
    onDismiss: () -> Unit,
    showForceEndOption: Boolean = false,
    onForceEndAction: (() -> Unit)? = null,
    isLoading: Boolean = false
) {
    // The dismiss callback is wrapped so back presses and outside taps do nothing while isLoading.
    AlertDialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        title = { Text("Call Error") },
        text = { Text(message) },
        confirmButton = {
            if (showForceEndOption && onForceEndAction != null) {
                // A spinner replaces the label while loading, and the button is disabled so the
                // action cannot be started twice.
                TextButton(onClick = onForceEndAction, enabled = !isLoading) {
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text("End Active Calls", color = Color(0xFFD32F2F))
                    }
                }
            } else {
                // This plain OK appears if either condition fails: the flag is false or the action
                // is null. In the force-end case, Cancel is added as the dismiss button, and it
                // also calls onDismiss.
                TextButton(onClick = onDismiss, enabled = !isLoading) { Text("OK") }
            }
        },
        dismissButton = if (showForceEndOption && onForceEndAction != null) {
            { TextButton(onClick = onDismiss, enabled = !isLoading) { Text("Cancel") } }
        } else null
    )
}
