/*
 * Shows the date of birth as a read-only, clickable text field inside a lazy list item, followed
 * by a 16 dp spacer. The shown value and error come from caller-owned states. Typed input is
 * ignored; a click only sets showDobDialogState to true. Whatever observes that flag must open a
 * picker and write the chosen date into dateOfBirthState.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField
import com.belbeno.core.ui.theme.loginDarkGreenText

@Composable
private fun LazyItemScope.DateOfBirthItem(
    dateOfBirthState: MutableState<String>,
    dobErrorState: MutableState<String?>,
    showDobDialogState: MutableState<Boolean>
) {
    val dateOfBirth by dateOfBirthState
    val dobError by dobErrorState
    
    // The click only ever sets the flag to true and never clears it. If it stays true after a
    // dialog closes, a later click changes nothing, so the code showing the dialog must reset it
    // to false.
    EchoAuthTextField(
        value = dateOfBirth,
        onValueChange = { /* read-only clickable */ },
        label = "Date Of Birth *",
        placeholder = "DD/MM/YYYY",
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null,
                tint = loginDarkGreenText.copy(alpha = 0.6f),
                modifier = Modifier.size(20.dp)
            )
        },
        error = dobError,
        readOnly = true, // We prevent manual entry since we use the picker dialog
        onClick = { showDobDialogState.value = true }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
