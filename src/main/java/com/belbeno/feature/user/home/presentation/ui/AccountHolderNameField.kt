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
 * List item with the bank account holder name input.
 */
internal class AccountHolderNameField(
    private val accountHolderName: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // No error is passed, so this field never shows a validation message. The keyless
        // remembered callback keeps the first state object.
        EchoAuthTextField(
            value = accountHolderName.value,
            onValueChange = remember<(String) -> Unit> { { onAccountHolderNameChanged(accountHolderName, it) } },
            label = "Account Holder Name *",
            placeholder = "As per bank records",
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        /**
         * Stores the entered account holder name.
         * @param accountHolderName State holding the account holder name.
         * @param it Text entered by the user.
         */
        private fun onAccountHolderNameChanged(
            accountHolderName: MutableState<String>,
            it: String,
        ) {
            // The name is stored exactly as typed, with no trimming or case change. Empty input
            // clears it.
            accountHolderName.value = it
        }
    }
}
