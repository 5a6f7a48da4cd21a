/*
 * Exposes a fixed set of Material outlined icons under short app-level names, so callers reference
 * EchoIconsOutlined instead of Icons.Outlined directly. Each property is set once when the object
 * first initializes and never changes.
 */
package com.belbeno.core.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Error
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material Outlined 아이콘 모음
 */
object EchoIconsOutlined {

    /**
     * Changing the right-hand side here swaps the icon for every caller that reads this property,
     * with no other edit needed.
     */
    val Home: ImageVector = Icons.Outlined.Home

    val Person: ImageVector = Icons.Outlined.Person

    val History: ImageVector = Icons.Outlined.History

    val Notifications: ImageVector = Icons.Outlined.Notifications

    val Settings: ImageVector = Icons.Outlined.Settings

    // 기타 자주 사용하는 아이콘들
    val Star: ImageVector = Icons.Outlined.StarOutline

    /**
     * Named Favorite but bound to the unfilled heart variant, FavoriteBorder.
     */
    val Favorite: ImageVector = Icons.Outlined.FavoriteBorder

    val Info: ImageVector = Icons.Outlined.Info

    /**
     * Reached as EchoIconsOutlined.Error, so it does not clash with the theme package's Error
     * colour.
     */
    val Error: ImageVector = Icons.Outlined.Error

    /**
     * Bound to HelpOutline, the outlined question-mark variant.
     */
    val Help: ImageVector = Icons.Outlined.HelpOutline

    // 통화 관련
    val Call: ImageVector = Icons.Outlined.Call

    val VideoCall: ImageVector = Icons.Outlined.VideoCall

    /**
     * Grouped with Call and VideoCall as the call-related icons.
     */
    val Chat: ImageVector = Icons.Outlined.Chat

    // 편집 관련
    val Edit: ImageVector = Icons.Outlined.Edit

    val Delete: ImageVector = Icons.Outlined.Delete

    // 위치 관련
    val Location: ImageVector = Icons.Outlined.LocationOn
}
