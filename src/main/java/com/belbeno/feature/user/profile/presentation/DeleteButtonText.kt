/*
 * Renders a white "Delete" label, and the RowScope receiver allows calls only from row content
 * such as button bodies.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.theme.white

@Composable
internal fun RowScope.DeleteButtonText() {
    Text(text = "Delete", color = white)
}
