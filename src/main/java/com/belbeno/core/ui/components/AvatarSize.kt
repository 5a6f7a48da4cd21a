package com.belbeno.core.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes for EchoAvatar, AvatarGroup and EditableAvatar: the avatar's diameter and the font size,
 * in sp, of its initials.
 */
enum class AvatarSize(val size: Dp, val fontSize: Int) {
    SMALL(32.dp, 12),
    MEDIUM(48.dp, 16),
    XLARGE(96.dp, 32)
}
