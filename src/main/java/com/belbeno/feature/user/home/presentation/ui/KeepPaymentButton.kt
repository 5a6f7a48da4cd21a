/*
 * Button in the cancel dialog that keeps the payment going; all it does is set the shared dialog
 * flag to false.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class KeepPaymentButton(
    private val showCancelConfirmDialog: MutableState<Boolean>,
) {
    companion object {
        private fun hideCancelConfirm(showCancelConfirmDialog: MutableState<Boolean>) {
            showCancelConfirmDialog.value = false
        }
    }

    @Composable
    operator fun invoke() {
        // An unkeyed remember keeps the first flag instance for as long as this call stays in the
        // composition.
        TextButton(onClick = remember { { hideCancelConfirm(showCancelConfirmDialog) } }) {
            Text("Continue Payment")
        }
    }
}
