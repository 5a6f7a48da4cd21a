/*
 * Renders a qualification text field bound to a caller-owned MutableState and writes each edit
 * straight back into it. A 24dp spacer follows it inside the lazy list item.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

/** Qualification Field for Healer Profile. */
class EditHealerProfileQualificationField(
    private val qualification: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The remembered setter is created once and reused; the leading icon slot is empty, so no
        // icon is drawn.
        EchoAuthTextField(
            value = qualification.value,
            onValueChange = remember { { qualification.value = it } },
            label = "Qualification",
            placeholder = "Your educational qualification",
            leadingIcon = { },
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
