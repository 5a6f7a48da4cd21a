/*
 * Confirm button for account deletion: a button filled with the theme's error color. Its click
 * first writes false to the dialog-visibility state and then calls deleteAccount on the view
 * model, so the dialog is told to close before the deletion request starts.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeleteAccountButton(
    private val viewModel: HealerProfileViewModel,
    private val showDeleteConfirmDialog: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        Button(
            onClick = remember(viewModel) { { confirmDeleteAccount(viewModel, showDeleteConfirmDialog) } },
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error
                )
        ) { Text("Delete") }
    }

    private companion object {
        private fun confirmDeleteAccount(viewModel: HealerProfileViewModel, showDeleteConfirmDialog: MutableState<Boolean>) {
            showDeleteConfirmDialog.value = false
            viewModel.deleteAccount()
        }
    }
}
