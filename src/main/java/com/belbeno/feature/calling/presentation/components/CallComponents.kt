/*
 * Draws a circular avatar that shows the photo at a URL when one is given, and otherwise a letter
 * badge sized in proportion to the avatar.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.belbeno.core.ui.theme.greenSurfaceLight
import com.belbeno.core.ui.theme.primaryGreenDarkest

/**
 * Round profile picture for the call screens. Without an image URL the first letter of the name is
 * shown on a green circle instead.
 */
@Composable
fun ProfileImage(
    imageUrl: String?,
    name: String,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // isNullOrEmpty treats null and "" alike, so both take the letter-badge branch.
    if (!imageUrl.isNullOrEmpty()) {
        // Coil's AsyncImage loads the URL. Cropping to fill the square and then clipping to a
        // circle keeps non-square photos from being letterboxed.
        AsyncImage(
            model = imageUrl,
            contentDescription = name,
            modifier = modifier
                .size(size)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    } else {
        // The fallback uses the same size and circular clip as the photo branch, so both take
        // identical space in a layout.
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(greenSurfaceLight),
            contentAlignment = Alignment.Center
        ) {
            // Trimming first stops a leading space from becoming the shown letter; a blank name
            // gives empty text. The font is size / 2.5: a 44dp avatar gets 17.6sp and a 28dp
            // avatar 11.2sp.
            Text(
                text = name.trim().take(1).uppercase(),
                color = primaryGreenDarkest,
                fontSize = (size.value / 2.5f).sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
