/*
 * Lays out delete-account button content left to right: an error-tinted delete icon, an 8dp gap,
 * then a medium-weight label in the same error color.
 */
package com.belbeno.feature.user.profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.error

@Composable
internal fun RowScope.DeleteAccountTextButtonContent() {
    // The 20dp size makes the icon smaller than the 24dp default Material icon size.
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Delete",
        modifier = Modifier.size(20.dp),
        tint = error,
    )
    // This width-only gap separates icon and label because RowScope places its children
    // horizontally.
    Spacer(modifier = Modifier.width(8.dp))
    // copy keeps the theme's bodyMedium size and spacing and changes only the font weight.
    Text(
        text = "Delete my Account",
        color = error,
        style =
            MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium,
            ),
    )
}
