/*
 * Draws the labelled, rounded form field used by the auth and profile screens, stacking a label, a
 * single-line OutlinedTextField and an optional click overlay. The error string drives both the
 * error state and the supporting text, so a caller clears an error by passing null or an empty
 * string. When onClick is given and the field is enabled, a transparent Box over the field takes
 * the taps, so a read-only field can open a picker instead of the keyboard. Typed changes still
 * reach the caller only through onValueChange.
 */
package com.belbeno.core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg

/**
 * The form field of the auth and profile screens: label above, a rounded outlined field with the
 * login colours, and the error message below it.
 *
 * A non-empty error message marks the field as in error. onClick, when given, makes the whole
 * field clickable, for read-only fields that open a picker.
 */
@Composable
fun EchoAuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier places and sizes the whole group of label, field and error text, while
    // the field inside always fills that width.
    Column(modifier = modifier) {
        // The label is a plain Text above the field rather than the field's own label slot, so it
        // stays fixed while the user types.
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            color = loginDarkGreenText,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // The Box lets the overlay below take exactly the field's size, and since the supporting
        // error text is part of the field's layout, the overlay covers it too.
        Box {
            // singleLine keeps Enter from adding lines, and the disabled colours stay in the login
            // palette, only fading the text to 60% alpha.
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = readOnly,
                placeholder = {
                    Text(
                        text = placeholder,
                        color = loginDarkGreenText.copy(alpha = 0.38f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                isError = !error.isNullOrEmpty(),
                supportingText = if (!error.isNullOrEmpty()) {
                    { Text(error, color = MaterialTheme.colorScheme.error) }
                } else null,
                keyboardOptions = keyboardOptions,
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = loginDarkGreenText,
                    unfocusedTextColor = loginDarkGreenText,
                    disabledTextColor = loginDarkGreenText.copy(alpha = 0.6f),
                    focusedContainerColor = loginTextFieldBg,
                    unfocusedContainerColor = loginTextFieldBg,
                    disabledContainerColor = loginTextFieldBg,
                    focusedBorderColor = loginButtonDark,
                    unfocusedBorderColor = loginStroke,
                    disabledBorderColor = loginStroke,
                    cursorColor = loginButtonDark
                )
            )
            // A disabled field gets no overlay, so onClick never fires while enabled is false;
            // remember keeps one interaction source across recompositions and indication = null
            // shows no ripple.
            if (onClick != null && enabled) {
                // Covers the field so the tap reaches onClick instead of focusing the text field.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClick
                        )
                )
            }
        }
    }
}
