/*
 * Shows a UPI ID field tied to a MutableState owned by the caller; each edit replaces the stored
 * text unchanged.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
internal fun UpiIdField(
    upiId: MutableState<String>,
) {
    // No format check runs here, so text without an "@" is stored as typed; the placeholder only
    // hints at the expected form.
    EchoAuthTextField(
        value = upiId.value,
        onValueChange = { upiId.value = it },
        label = "UPI ID",
        placeholder = "yourname@upi",
        trailingIcon = { Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null) },
    )
}
