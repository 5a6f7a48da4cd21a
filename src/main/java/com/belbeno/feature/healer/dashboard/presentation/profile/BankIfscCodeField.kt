/*
 * Shows an IFSC code field bound to a MutableState owned by the caller, so each edit lands in that
 * state and the caller reads the current code from it.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
internal fun BankIfscCodeField(
    bankIfscCode: MutableState<String>,
) {
    // Edits are stored uppercased, so typing "sbin0001234" keeps "SBIN0001234". No length or
    // character filtering is applied.
    EchoAuthTextField(
        value = bankIfscCode.value,
        onValueChange = { bankIfscCode.value = it.uppercase() },
        label = "IFSC Code",
        placeholder = "e.g., SBIN0001234",
        trailingIcon = { Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null) },
    )
}
