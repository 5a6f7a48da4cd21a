/*
 * Confirm button of the cancel dialog: it clears the shared dialog flag and then calls onDismiss.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DismissCancelButton(
    private val onDismiss: () -> Unit,
    private val showCancelConfirmDialog: MutableState<Boolean>,
) {
    companion object {
        private fun dismissAndRun(onDismiss: () -> Unit, showCancelConfirmDialog: MutableState<Boolean>) {
            // The flag is cleared before onDismiss runs, so the dialog is already hidden when the
            // caller's dismissal code starts.
            showCancelConfirmDialog.value = false
            onDismiss()
        }
    }

    @Composable
    operator fun invoke() {
        // Keyed on onDismiss, so a new callback gets a new lambda; the flag is not a key, so its
        // first instance is kept.
        TextButton(onClick = remember(onDismiss) { { dismissAndRun(onDismiss, showCancelConfirmDialog) } }) {
            Text("Yes, Cancel")
        }
    }
}
