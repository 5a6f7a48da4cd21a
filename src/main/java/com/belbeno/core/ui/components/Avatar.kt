/*
 * Draws circular user avatars with Compose: EchoAvatar shows a remote image or, failing that,
 * initials on a tinted circle, with an optional status dot. AvatarGroup and EditableAvatar both
 * build on EchoAvatar. AvatarGroup overlaps several avatars and ends with a "+N" badge, and
 * EditableAvatar adds an edit button. Sizes and font sizes come from the AvatarSize passed in.
 */
package com.belbeno.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun EchoAvatar(
    imageUrl: String?,
    name: String,
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.MEDIUM,
    showIndicator: Boolean = false,
    isActive: Boolean = false,
    borderColor: Color? = null
) {
    // The caller's modifier, the size and the optional 2.dp border go on the picture itself, not
    // on the outer Box, so padding or clicks set by the caller apply to the circle only.
    val avatarModifier = modifier.size(size.size).then(if (borderColor != null) Modifier.border(2.dp, borderColor, CircleShape) else Modifier)
    // The outer Box wraps the avatar and places later children at its bottom-right corner, which
    // is where the status dot ends up.
    Box(contentAlignment = Alignment.BottomEnd) {
        // Both null and "" fall through to the initials branch.
        if (!imageUrl.isNullOrEmpty()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = "Avatar for $name",
                modifier = avatarModifier.clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            // The split is on single spaces, so "ada lovelace" gives "AL", while a blank name
            // yields no letters and shows "U".
            Box(
                modifier = avatarModifier.clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center
            ) {
                // Up to two uppercase initials taken from the name
                val initials = name.trim().split(" ").take(2).mapNotNull { it.firstOrNull()?.toString()?.uppercase() }.joinToString("")
                Text(
                    text = initials.ifEmpty { "U" },
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = size.fontSize.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        // The dot is drawn only when showIndicator is true; isActive alone changes nothing.
        if (showIndicator) {
            val bgColor = if (isActive) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.surfaceVariant
            // The surface-coloured ring sets the 12.dp dot apart from the picture underneath.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(bgColor)
                    .border(2.dp, MaterialTheme.colorScheme.surface, CircleShape)
            )
        }
    }
}

@Composable
fun AvatarGroup(
    imageUrls: List<String>,
    names: List<String>,
    modifier: Modifier = Modifier,
    maxVisible: Int = 3,
    size: AvatarSize = AvatarSize.SMALL
) {
    // For example, 5 URLs with maxVisible 3 give 3 avatars and remaining 2, shown as "+2". A
    // negative maxVisible makes take throw.
    val visibleCount = minOf(maxVisible, imageUrls.size)
    val remaining = maxOf(0, imageUrls.size - maxVisible)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((-8).dp),
        verticalAlignment = Alignment.Top
    ) {
        // Names are paired with URLs by index. A missing name becomes "", which only matters when
        // that URL is empty and initials are drawn.
        imageUrls.take(visibleCount).forEachIndexed { index, url ->
            EchoAvatar(
                imageUrl = url,
                name = names.getOrNull(index) ?: "",
                size = size,
                borderColor = MaterialTheme.colorScheme.surface
            )
        }
        // The overflow badge uses the same size and border as the avatars so it lines up with them
        // in the row.
        if (remaining > 0) {
            Box(
                modifier = Modifier
                    .size(size.size)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.tertiaryContainer)
                    .border(2.dp, MaterialTheme.colorScheme.surface, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The text is two units smaller than the avatar's initials so that "+N" fits
                // inside the circle.
                Text(
                    text = "+$remaining",
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    fontSize = (size.fontSize - 2).sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

@Composable
fun EditableAvatar(
    imageUrl: String?,
    name: String,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.XLARGE
) {
    // The Box takes its size from the avatar, so aligning the button BottomEnd makes it overlap
    // the avatar's lower-right edge.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        EchoAvatar(imageUrl = imageUrl, name = name, size = size)
        SmallFloatingActionButton(
            onClick = onEditClick,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(32.dp),
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ) {
            // The 16.dp icon sits inside the 32.dp button.
            Icon(Icons.Default.Edit, contentDescription = "Edit Avatar", modifier = Modifier.size(16.dp))
        }
    }
}
