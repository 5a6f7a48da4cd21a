/*
 * Cancel button for the logout dialog. Its click writes false to the visibility state and never
 * calls any logout action.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LogoutDialogCancelButton(private val showLogoutDialog: MutableState<Boolean>) {
    @Composable
    fun invoke() {
        // Remembered without keys, so a single lambda is kept across recompositions.
        TextButton(remember { { dismissLogoutDialog(showLogoutDialog) } }) { Text("Cancel") }
    }

    private companion object {
        private fun dismissLogoutDialog(showLogoutDialog: MutableState<Boolean>) {
            showLogoutDialog.value = false
        }
    }
}
