/*
 * Draws a healer's rating as a compact row: the number with one decimal place, followed by a small
 * amber star. The row reads only the healer passed to the constructor.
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

/**
 * Display healer rating in card
 */
internal class HealerRatingLambda (
    private val healer: HealerWithUser
) {
    @Composable
    fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // The %.1f format rounds to one decimal, so 4.67 shows as 4.7 and 4.0 as 4.0; with no
            // locale given it uses the default locale, so a German device shows 4,7.
            Text(
                text = String.format("%.1f", healer.rating),
                color = loginDarkGreenText,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                )
            )
            // The star is sized at 14.dp to match the 14.sp text beside it, and its content
            // description lets accessibility services announce it as Rating.
            Icon(
                imageVector = EchoIcons.star,
                contentDescription = "Rating",
                modifier = Modifier.size(14.dp),
                tint = Color(0xFFFFB800)
            )
        }
    }
}
