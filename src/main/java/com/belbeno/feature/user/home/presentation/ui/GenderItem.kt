/*
 * Shows the gender as a read-only, clickable text field inside a lazy list item, followed by a 16
 * dp spacer. The value and error are read from caller-owned states. Typed input is dropped; a
 * click only sets showGenderDialogState to true. The code watching that flag must present the
 * choices and write the selection into genderState.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Wc
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField
import com.belbeno.core.ui.theme.loginDarkGreenText

@Composable
private fun LazyItemScope.GenderItem(
    genderState: MutableState<String>,
    genderErrorState: MutableState<String?>,
    showGenderDialogState: MutableState<Boolean>
) {
    val gender by genderState
    val genderError by genderErrorState
    
    // The click only raises the flag. Clearing it on dismissal is left to the dialog side;
    // otherwise a second click sets an already-true flag and nothing reopens.
    EchoAuthTextField(
        value = gender,
        onValueChange = { /* read-only clickable */ },
        label = "Gender *",
        placeholder = "Select gender",
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Wc,
                contentDescription = null,
                tint = loginDarkGreenText.copy(alpha = 0.6f),
                modifier = Modifier.size(20.dp)
            )
        },
        error = genderError,
        readOnly = true,
        onClick = { showGenderDialogState.value = true }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
