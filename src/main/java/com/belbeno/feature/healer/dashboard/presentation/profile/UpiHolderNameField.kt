/*
 * Shows a UPI holder name field tied to a MutableState owned by the caller, storing each edit
 * exactly as typed.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
internal fun UpiHolderNameField(
    upiHolderName: MutableState<String>,
) {
    // Unlike the account number and IFSC fields, this field applies no filtering or case change,
    // so spaces and mixed case are kept.
    EchoAuthTextField(
        value = upiHolderName.value,
        onValueChange = { upiHolderName.value = it },
        label = "UPI Holder Name",
        placeholder = "Name as per UPI",
        trailingIcon = { Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null) },
    )
}
