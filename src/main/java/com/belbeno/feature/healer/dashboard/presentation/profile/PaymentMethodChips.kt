/*
 * Offers two side-by-side chips that pick a payment method by writing a fixed key into a
 * MutableState owned by the caller. A chip shows as selected only while that state equals its own
 * key, so any other value, such as an empty starting one, leaves both chips unselected.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.white

@Composable
internal fun PaymentMethodChips(
    selectedPaymentMethod: MutableState<String>,
) {
    // Both chips take weight 1f in the full-width row, so they split the width left after the 12dp
    // gap equally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        FilterChip(
            modifier = Modifier.weight(1f),
            selected = selectedPaymentMethod.value == "UPI",
            onClick = { selectedPaymentMethod.value = "UPI" },
            label = { Text(text = "UPI") },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = loginButtonDark,
                selectedLabelColor = white,
            ),
        )
        // The stored key is "BANK" while the label reads "Bank Account", so code reading the state
        // must compare against the key.
        FilterChip(
            modifier = Modifier.weight(1f),
            selected = selectedPaymentMethod.value == "BANK",
            onClick = { selectedPaymentMethod.value = "BANK" },
            label = { Text(text = "Bank Account") },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = loginButtonDark,
                selectedLabelColor = white,
            ),
        )
    }
}
