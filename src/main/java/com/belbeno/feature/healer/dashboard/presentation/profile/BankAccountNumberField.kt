/*
 * Shows an account number field that reads and writes a MutableState owned by the caller, so the
 * caller keeps the value across edits.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
internal fun BankAccountNumberField(
    bankAccountNumber: MutableState<String>,
) {
    // Each edit keeps only digits, so pasting "12-34 56" stores "123456". The check icon always
    // shows, and screen readers skip it because it has no description.
    EchoAuthTextField(
        value = bankAccountNumber.value,
        onValueChange = { value ->
            bankAccountNumber.value = value.filter(Char::isDigit)
        },
        label = "Account Number",
        placeholder = "Enter account number",
        trailingIcon = { Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null) },
    )
}
