/*
 * Renders an account-number text field with a numeric keyboard as a lazy list item, followed by
 * 16dp of spacing. The text and its error message are both caller-owned MutableState values. Each
 * keystroke goes through onAccountNumberChanged, which stores the text and then recomputes the
 * error. The field reads both values back when it recomposes.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoAuthTextField

internal class AccountNumberFieldItem(
    private val accountNumber: MutableState<String>,
    private val accountNumberError: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        EchoAuthTextField(
            value = accountNumber.value,
            onValueChange = { accountNumber.onAccountNumberChanged(accountNumberError, it) },
            label = "Account Number *",
            placeholder = "Enter account number",
            error = accountNumberError.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        // Stores the new input and revalidates it
        fun MutableState<String>.onAccountNumberChanged(
            accountNumberError: MutableState<String?>,
            value: String
        ) {
            this.value = value
            // Validation runs on every change, so the shown error always matches the latest text.
            // Whatever validateAccountNumber returns, including null, replaces the previous error.
            accountNumberError.value = ValidationUtils.validateAccountNumber(value)
        }
    }
}
