/*
 * Renders an email input as a lazy-list item, writing each keystroke into a MutableState owned by
 * the caller and recomputing the matching error state alongside it. Because the caller holds both
 * states, other items such as the submit button read the same text and error.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoAuthTextField

internal class EmailFieldItem(private val email: MutableState<String>, private val emailError: MutableState<String?>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        fun onEmailChanged(text: String) {
            email.value = text
            // An empty field clears the error instead of validating, so email is optional. Typing
            // "a" then deleting it leaves emailError null, not an invalid-email message.
            emailError.value = if (text.isNotEmpty()) ValidationUtils.validateEmail(text) else null
        }

        EchoAuthTextField(
            value = email.value, onValueChange = ::onEmailChanged,
            label = "Email", placeholder = "example@mail.com",
            error = emailError.value, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
        Spacer(Modifier.height(16.dp))
    }
}
