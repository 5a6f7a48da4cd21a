/*
 * Renders a labelled, multi-line bio input as a lazy list item. It reads the text and its error
 * message from two MutableState holders owned by the caller, and writes both back on every edit.
 * Each edit stores the new text, then stores ValidationUtils.validateBio's result for that same
 * text as the error. A non-null error marks the field as errored and shows the message beneath it.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg

@Composable
private fun LazyItemScope.BioItem(
    bioState: MutableState<String>,
    bioErrorState: MutableState<String?>
) {
    val modifier = Modifier.fillMaxWidth()
    // Reading through delegates subscribes this item to both states, so writes from onValueChange
    // or from the caller recompose the field.
    val bio by bioState
    val bioError by bioErrorState
    val style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Bio",
            style = style,
            color = loginDarkGreenText,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        
        val shape = RoundedCornerShape(12.dp)
        val colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = loginDarkGreenText,
            unfocusedTextColor = loginDarkGreenText,
            focusedContainerColor = loginTextFieldBg,
            unfocusedContainerColor = loginTextFieldBg,
            focusedBorderColor = loginButtonDark,
            unfocusedBorderColor = loginStroke,
            cursorColor = loginButtonDark
        )
        
        // The text is saved before validating, so the field always shows what was typed even when
        // it is invalid, and the error is computed from the new value, not the previous one. When
        // there is no error, supportingText is null rather than an empty lambda, so no message
        // slot is drawn. minLines 4 and heightIn 120 dp set the resting height, while maxLines 6
        // caps how tall it grows.
        OutlinedTextField(
            value = bio,
            onValueChange = { newVal ->
                bioState.value = newVal
                bioErrorState.value = ValidationUtils.validateBio(newVal)
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp),
            placeholder = {
                Text(
                    text = "Tell us about your interests and goals (max 300 characters)",
                    color = loginDarkGreenText.copy(alpha = 0.38f),
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            isError = bioError != null,
            supportingText = if (bioError != null) {
                { Text(bioError!!, color = MaterialTheme.colorScheme.error) }
            } else null,
            maxLines = 6,
            minLines = 4,
            colors = colors,
            shape = shape
        )
    }
    // The spacer sits outside the Column, so the 32 dp gap follows the whole bio block rather than
    // being part of it.
    Spacer(modifier = Modifier.height(32.dp))
}
