/*
 * Shows a healer's rating as a bold one-decimal number followed by a small star icon, in a padded
 * row with the two items 3 dp apart and vertically centred.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText

@Composable
internal fun HealerRating(healer: HealerWithUser) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Formatting rounds to one decimal place using the device's default locale, so 3.76
        // appears as 3.8, and some locales print a comma instead of a point.
        Text(
            text = "%.1f".format(healer.rating),
            color = loginDarkGreenText,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // The 14 dp star matches the 14 sp text size; its tint is a fixed colour, not a theme
        // value.
        Icon(
            imageVector = EchoIcons.star,
            contentDescription = "Rating",
            modifier = Modifier.size(14.dp),
            tint = Color(0xFFFFB800)
        )
    }
}
