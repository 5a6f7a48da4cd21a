/*
 * Full-width outlined "Log Out" entry for a lazy list, with an 8 dp spacer above it. Clicking it
 * does not log out by itself; it only sets the passed Boolean state to true. That is the same kind
 * of flag that LogoutButton and LogoutDialogCancelButton reset to false.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LogoutOutlinedButton(private val showLogoutDialog: MutableState<Boolean>) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(8.dp))
        OutlinedButton(
            onClick = remember { { showLogoutDialog.showLogoutDialog() } },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.5f)),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
        ) { Text("Log Out") }
    }

    private companion object {
        /**
         * Helper extension so the click lambda reads as an action. It only ever assigns true, so
         * repeated clicks leave the state true.
         */
        private fun MutableState<Boolean>.showLogoutDialog() { value = true }
    }
}
