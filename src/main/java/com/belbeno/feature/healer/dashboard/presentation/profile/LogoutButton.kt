/*
 * Confirm button for logging out, filled with the theme's error color. Its click writes false to
 * the dialog-visibility state and then calls onLogout, so the dialog is told to close before the
 * logout callback runs.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LogoutButton(
    private val onLogout: () -> Unit,
    private val showLogoutDialog: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        Button(
            onClick = remember(onLogout) { { confirmLogout(onLogout, showLogoutDialog) } },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
        ) { Text("Log Out") }
    }

    private companion object {
        private fun confirmLogout(onLogout: () -> Unit, showLogoutDialog: MutableState<Boolean>) {
            showLogoutDialog.value = false
            onLogout()
        }
    }
}
