/*
 * Renders one text field for the bank account holder's name inside a lazy list item, then a 16 dp
 * gap. It holds no state: it shows the text it is given and hands each change to onTextChanged, so
 * the caller must store the new value and pass it back.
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
fun LazyItemScope.BankAccountHolderNameField(text: String, onTextChanged: (String) -> Unit) {
    EchoAuthTextField(
        value = text,
        onValueChange = onTextChanged,
        label = "Account Holder Name",
        placeholder = "Name as per bank",
        leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
