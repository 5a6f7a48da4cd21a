/*
 * Offers a text button labelled Try Again that asks the view model to reset its delete state.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun ResetDeleteButton(viewModel: ProfileViewModel) {
    TextButton(onClick = { viewModel.resetDeleteState() }) {
        Text("Try Again")
    }
}
