/*
 * Renders the bank name field in a lazy list item, where the caller owns the text and receives
 * each edit through onTextChanged. The 32 dp spacer after it is twice the gap the other profile
 * fields leave, which sets this field apart from whatever follows.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
fun LazyItemScope.BankNameField(text: String, onTextChanged: (String) -> Unit) {
    EchoAuthTextField(
        value = text,
        onValueChange = onTextChanged,
        label = "Bank Name",
        placeholder = "e.g., State Bank of India",
        leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) }
    )
    Spacer(modifier = Modifier.height(32.dp))
}
