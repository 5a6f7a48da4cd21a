/*
 * A dismiss action for the logout dialog: clicking it sets the shared dialog flag to false, which
 * closes the dialog without logging out.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CancelLogoutButton(
    private val showLogoutDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { showLogoutDialog.value = false }) {
            Text("Cancel")
        }
    }
}
