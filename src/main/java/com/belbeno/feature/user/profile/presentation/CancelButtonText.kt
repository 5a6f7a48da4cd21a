/*
 * Renders a "Cancel" label in loginButtonDark, and the RowScope receiver allows calls only from
 * row content such as button bodies.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun RowScope.CancelButtonText() {
    Text(text = "Cancel", color = loginButtonDark)
}
