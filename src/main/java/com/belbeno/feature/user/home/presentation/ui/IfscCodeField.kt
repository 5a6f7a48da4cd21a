package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoAuthTextField

/**
 * List item with the IFSC code input of the bank details form.
 */
internal class IfscCodeField(
    private val ifscCode: MutableState<String>,
    private val ifscError: MutableState<String?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The callback is remembered without keys, so it stays bound to the state objects from the
        // first composition.
        EchoAuthTextField(
            value = ifscCode.value,
            onValueChange = remember<(String) -> Unit> { { onIfscCodeChanged(ifscCode, ifscError, it) } },
            label = "IFSC Code *",
            placeholder = "e.g., SBIN0001234",
            error = ifscError.value,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        /**
         * Stores the entered IFSC code in upper case and updates its validation error.
         * @param ifscCode State holding the IFSC code.
         * @param ifscError State holding the IFSC validation error.
         * @param it Text entered by the user.
         */
        private fun onIfscCodeChanged(
            ifscCode: MutableState<String>,
            ifscError: MutableState<String?>,
            it: String,
        ) {
            // uppercase() does not depend on locale, so typing "sbin0001234" stores "SBIN0001234".
            ifscCode.value = it.uppercase()
            // Validation gets the text as typed, not the upper-cased copy, and runs on every
            // keystroke.
            ifscError.value = ValidationUtils.validateIfscCode(it)
        }
    }
}
