/*
 * Shows the phone number as a read-only field in a lazy list item, followed by a 16 dp spacer. It
 * takes a plain String, not a state, and ignores input, so it changes only when the caller passes
 * a new value.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
private fun LazyItemScope.PhoneNumberItem(
    phone: String,
) {
    EchoAuthTextField(
        value = phone,
        onValueChange = { /* phone is not editable in this form screen */ },
        label = "Phone Number *",
        placeholder = "",
        readOnly = true
    )
    Spacer(modifier = Modifier.height(16.dp))
}
