/*
 * Renders a gray "Cancel" text button that hides a dialog through state owned by the caller.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun ClearDialogButton(
    showClearDialog: MutableState<Boolean>
){
    // Only writes false, so readers of the shared state recompose and drop the dialog.
    TextButton(
        onClick = {
            showClearDialog.value = false
        }
    ) {
        Text("Cancel", color = Color.Gray)
    }
}
