package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

/**
 * List item with the bank branch name input.
 */
internal class BranchNameField(
    private val branchName: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The label has no asterisk, unlike the required fields, and no error or validation is
        // wired here.
        EchoAuthTextField(
            value = branchName.value,
            onValueChange = remember<(String) -> Unit> { { onBranchNameChanged(branchName, it) } },
            label = "Branch Name",
            placeholder = "Enter branch name",
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        /**
         * Stores the entered branch name.
         * @param branchName State holding the branch name.
         * @param it Text entered by the user.
         */
        private fun onBranchNameChanged(
            branchName: MutableState<String>,
            it: String,
        ) {
            // The value is kept as typed. The keyless remembered callback keeps writing to the
            // first state object it saw.
            branchName.value = it
        }
    }
}
