/*
 * Draws a close icon button that asks for cancel confirmation by setting the shared dialog flag to
 * true.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CancelConfirmIconButton(
    private val showCancelConfirmDialog: MutableState<Boolean>,
) {
    companion object {
        private fun showCancelConfirm(showCancelConfirmDialog: MutableState<Boolean>) {
            showCancelConfirmDialog.value = true
        }
    }

    @Composable
    operator fun invoke() {
        // This remember has no keys, so the lambda from the first composition keeps the first flag
        // instance; the same MutableState must stay in use across recompositions.
        IconButton(onClick = remember { { showCancelConfirm(showCancelConfirmDialog) } }) {
            Icon(Icons.Default.Close, contentDescription = "Close")
        }
    }
}
