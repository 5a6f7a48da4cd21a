package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoAuthTextField

/**
 * List item with the UPI ID input.
 */
internal class UpiIdField(
    private val upiId: MutableState<String>,
    private val upiError: MutableState<String?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The error shown comes straight from state that changes on every keystroke, not on
        // submit. The keyless remembered callback needs the same state objects across
        // recompositions.
        EchoAuthTextField(
            value = upiId.value,
            onValueChange = remember<(String) -> Unit> { { onUpiIdChanged(upiId, upiError, it) } },
            label = "VPA *",
            placeholder = "Your UPI Id",
            error = upiError.value,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        /**
         * Stores the entered UPI ID and updates its validation error.
         * @param upiId State holding the UPI ID.
         * @param upiError State holding the UPI ID validation error.
         * @param it Text entered by the user.
         */
        private fun onUpiIdChanged(
            upiId: MutableState<String>,
            upiError: MutableState<String?>,
            it: String,
        ) {
            // Unlike the IFSC field, the UPI ID keeps its case, so the stored and validated
            // strings are the same.
            upiId.value = it
            upiError.value = ValidationUtils.validateUpiId(it)
        }
    }
}
