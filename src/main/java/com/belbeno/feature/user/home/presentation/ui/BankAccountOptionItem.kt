/*
 * Renders the "Bank Account Details" payment option, which shows as selected only while the shared
 * paymentMethod state equals "BANK_ACCOUNT", then adds 12dp of spacing. A tap calls
 * selectBankAccount, which overwrites that state.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BankAccountOptionItem(private val paymentMethod: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PaymentMethodOption(
            "Bank Account Details",
            paymentMethod.value == "BANK_ACCOUNT",
            { selectBankAccount(paymentMethod) }
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    companion object {
        fun selectBankAccount(paymentMethod: MutableState<String>) {
            // This string must match the comparison in invoke exactly, or the option would never
            // appear selected after a tap.
            paymentMethod.value = "BANK_ACCOUNT"
        }
    }
}
