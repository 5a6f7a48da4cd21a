/*
 * Renders a fixed block of text inside a column padded 20 dp on every side: a row holding an icon
 * and a bold heading, a 12 dp gap, then a paragraph of body copy. It takes no parameters and holds
 * no state, so every call draws the same content.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText

@Composable
fun CommitmentContent() {
    // Top arrangement and Start alignment stack the children from the top-left corner. Only
    // padding is set, so the column sizes itself to its content.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Commitment title row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription lets accessibility services skip the icon, so the heading
            // text alone describes this row.
            Icon(
                imageVector = EchoIcons.security,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = loginButtonDark
            )
            // Puts a 12 dp horizontal gap between the 24 dp icon and the heading.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "Our Commitment",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                color = loginDarkGreenText
            )
        }

        // Separates the heading row from the paragraph by 12 dp vertically.
        Spacer(modifier = Modifier.height(12.dp))

        // Setting 14 sp text with a 22 sp line height overrides the bodyMedium defaults, which
        // leaves about 8 sp of extra leading on each line.
        Text(
            text = "We are committed to creating a responsible and user-friendly ecosystem that prioritizes safety, privacy, and transparency. Belbeno focuses on maintaining community standards, protecting user data, and complying with applicable laws and platform guidelines.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 22.sp),
            color = loginDarkGreenText
        )
    }
}
