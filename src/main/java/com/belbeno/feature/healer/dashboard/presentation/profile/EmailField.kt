/*
 * Renders the email field of the profile form in a lazy list item, with a decorative icon that has
 * no content description. It stores nothing: the value shown is whatever the caller passes, and
 * edits go out through onTextChanged.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

@Composable
fun LazyItemScope.EmailField(text: String, onTextChanged: (String) -> Unit) {
    EchoAuthTextField(
        value = text,
        onValueChange = onTextChanged,
        label = "Email",
        placeholder = "Enter your email",
        leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
