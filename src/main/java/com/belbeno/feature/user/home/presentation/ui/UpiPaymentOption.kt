package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * List item offering UPI as the payment method.
 */
internal class UpiPaymentOption(
    private val paymentMethod: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Selection is a string match against "UPI". It must equal the value written on click.
        PaymentMethodOption(
            label = "UPI ID",
            selected = paymentMethod.value == "UPI",
            onClick = remember<() -> Unit> { { onPaymentMethodUpiSelected(paymentMethod) } },
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    companion object {
        /**
         * Selects UPI as the payment method.
         * @param paymentMethod State holding the selected payment method.
         */
        private fun onPaymentMethodUpiSelected(paymentMethod: MutableState<String>) {
            // Clicking again leaves UPI selected. Nothing here switches to another method.
            paymentMethod.value = "UPI"
        }
    }
}
