package com.belbeno.core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg

/**
 * Tells the user that versionName is available. "Update" calls onUpdate and "Later" or a tap
 * outside calls onDismiss.
 */
@Composable
fun UpdateDialog(
    versionName: String,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = backgroundCream,
        shape = RoundedCornerShape(16.dp),
        title = {
            Text(
                text = "Update Available",
                color = loginDarkGreenText,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Text(
                text = "A new version ($versionName) of the app is available. Please update to get the latest features and fixes.",
                color = loginGrayText,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        confirmButton = {
            TextButton(
                onClick = onUpdate,
                colors = ButtonDefaults.textButtonColors(contentColor = loginButtonDark)
            ) {
                Text("Update", fontWeight = FontWeight.SemiBold)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = loginGrayText)
            ) {
                Text("Later")
            }
        }
    )
}

/**
 * Lists options with the selectedOption marked. Tapping an option passes it to onOptionSelected;
 * the caller closes the dialog. "Cancel" or a tap outside calls onDismiss.
 */
@Composable
fun SelectionDialog(
    title: String,
    options: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = backgroundCream,
        shape = RoundedCornerShape(16.dp),
        title = {
            Text(text = title, color = loginDarkGreenText, fontWeight = FontWeight.Bold)
        },
        text = {
            Column {
                options.forEach { option ->
                    SelectionItem(
                        text = option,
                        isSelected = option == selectedOption,
                        onClick = { onOptionSelected(option) }
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = loginGrayText)
            ) {
                Text("Cancel")
            }
        }
    )
}

@Composable
private fun SelectionItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = loginButtonDark,
                unselectedColor = loginGrayText
            )
        )
        Text(
            text = text,
            color = loginDarkGreenText,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Asks for a date as day, month and year fields, starting from initialDate ("DD/MM/YYYY") when
 * given. "OK" passes the date as DD/MM/YYYY, day and month padded to two digits, to onDateSelected
 * and then calls onDismiss; the caller validates it.
 */
@Composable
fun DatePickerDialog(
    initialDate: String?,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val parts = initialDate?.split("/")?.takeIf { it.size == 3 }
    val day = remember { mutableStateOf(parts?.get(0) ?: "") }
    val month = remember { mutableStateOf(parts?.get(1) ?: "") }
    val year = remember { mutableStateOf(parts?.get(2) ?: "") }

    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = backgroundCream,
        shape = RoundedCornerShape(16.dp),
        title = {
            Text(text = "Date of Birth", color = loginDarkGreenText, fontWeight = FontWeight.Bold)
        },
        text = {
            // Each field takes digits only: day and month up to two, year up to four. Longer
            // input is dropped whole.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                DateInputField(
                    value = day.value,
                    onValueChange = { if (it.length <= 2 && it.all(Char::isDigit)) day.value = it },
                    label = "Day",
                    placeholder = "DD",
                    modifier = Modifier.weight(1f)
                )
                DateInputField(
                    value = month.value,
                    onValueChange = { if (it.length <= 2 && it.all(Char::isDigit)) month.value = it },
                    label = "Month",
                    placeholder = "MM",
                    modifier = Modifier.weight(1f)
                )
                DateInputField(
                    value = year.value,
                    onValueChange = { if (it.length <= 4 && it.all(Char::isDigit)) year.value = it },
                    label = "Year",
                    placeholder = "YYYY",
                    modifier = Modifier.weight(1.4f)
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelected(day.value.padStart(2, '0') + "/" + month.value.padStart(2, '0') + "/" + year.value)
                    onDismiss()
                },
                colors = ButtonDefaults.textButtonColors(contentColor = loginButtonDark)
            ) {
                Text("OK", fontWeight = FontWeight.SemiBold)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = loginGrayText)
            ) {
                Text("Cancel")
            }
        }
    )
}

@Composable
private fun DateInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        placeholder = { Text(placeholder, color = loginDarkGreenText.copy(alpha = 0.38f)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = loginDarkGreenText,
            unfocusedTextColor = loginDarkGreenText,
            focusedContainerColor = loginTextFieldBg,
            unfocusedContainerColor = loginTextFieldBg,
            focusedBorderColor = loginButtonDark,
            unfocusedBorderColor = loginStroke,
            focusedLabelColor = loginButtonDark,
            unfocusedLabelColor = loginGrayText,
            cursorColor = loginButtonDark
        )
    )
}
