/*
 * Renders a Cancel text button that closes the delete confirmation dialog by setting the shared
 * dialog flag to false.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun DismissDialogButton(showDeleteConfirmDialog: MutableState<Boolean>) =
    TextButton(onClick = { showDeleteConfirmDialog.value = false }) {
        Text(text = "Cancel")
    }
