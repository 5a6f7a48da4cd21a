/*
 * Cancel button for the delete-account dialog. Its click only writes false to the visibility state
 * and never touches the view model, so the account is left as it is.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeleteDialogCancelButton(private val showDeleteConfirmDialog: MutableState<Boolean>) {
    @Composable
    fun invoke() {
        // Remembered with no keys, so one lambda is created at first composition and reused on
        // every recomposition.
        TextButton(remember { { dismissDeleteDialog(showDeleteConfirmDialog) } }) { Text("Cancel") }
    }

    private companion object {
        private fun dismissDeleteDialog(showDeleteConfirmDialog: MutableState<Boolean>) {
            showDeleteConfirmDialog.value = false
        }
    }
}
