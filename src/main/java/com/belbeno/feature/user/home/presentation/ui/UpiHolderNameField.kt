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
 * List item with the UPI account holder name input.
 */
internal class UpiHolderNameField(
    private val upiHolderName: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // This uses the same label as the bank account holder name but separate state, so the two
        // names stay independent. No validation error is shown.
        EchoAuthTextField(
            value = upiHolderName.value,
            onValueChange = remember<(String) -> Unit> { { onUpiHolderNameChanged(upiHolderName, it) } },
            label = "Account Holder Name *",
            placeholder = "Name",
        )
        // This gap is wider than the 16dp used after the other text fields.
        Spacer(modifier = Modifier.height(24.dp))
    }

    companion object {
        /**
         * Stores the entered UPI account holder name.
         * @param upiHolderName State holding the UPI account holder name.
         * @param it Text entered by the user.
         */
        private fun onUpiHolderNameChanged(
            upiHolderName: MutableState<String>,
            it: String,
        ) {
            // The name is stored as typed, without trimming.
            upiHolderName.value = it
        }
    }
}
