/*
 * Renders the full name field in a lazy list item, followed by a 16 dp gap. The caller controls
 * the text, receives every edit through onTextChanged and must pass the updated string back for it
 * to appear.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
fun LazyItemScope.FullNameField(text: String, onTextChanged: (String) -> Unit) {
    EchoAuthTextField(
        value = text,
        onValueChange = onTextChanged,
        label = "Full Name",
        placeholder = "Enter your name",
        leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
