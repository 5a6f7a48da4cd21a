/*
 * The confirm action for the logout dialog. On click it first hides the dialog through the shared
 * flag, then asks the view model to log out, and then runs the caller's callback. The flag is the
 * same MutableState that the cancel button clears.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel

class LogoutButton(
    private val logoutViewModel: LogoutViewModel,
    private val onLogout: () -> Unit,
    private val showLogoutDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Uses the shared loginButtonDark container colour, so this confirm button stands apart
        // from the plain text button used for cancel.
        Button(
            onClick = {
                showLogoutDialog.value = false
                logoutViewModel.logout()
                onLogout()
            },
            colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark)
        ) {
            ComposableSingletonsUserHomeScreenKt1.invoke(this)
        }
    }
}
