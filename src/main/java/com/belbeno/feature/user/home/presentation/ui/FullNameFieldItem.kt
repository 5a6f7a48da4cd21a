/*
 * Renders the full-name input as a lazy-list item, keeping the text and its validation error in
 * states owned by the caller.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoAuthTextField

internal class FullNameFieldItem(
    private val fullName: MutableState<String>,
    private val nameError: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        fun onFullNameChanged(text: String) {
            fullName.value = text
            // Unlike the email field, validation runs even on empty text, so clearing the name
            // still goes through validateName instead of silently clearing the error.
            nameError.value = ValidationUtils.validateName(text)
        }

        EchoAuthTextField(
            value = fullName.value, onValueChange = ::onFullNameChanged,
            label = "Full Name *", placeholder = "Enter your name",
            error = nameError.value
        )
        // The 16dp spacer separates this field from the next item in the list.
        Spacer(Modifier.height(16.dp))
    }
}
