package com.belbeno.core.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of EchoNavigationDrawer. route is null for entries that do not navigate, such as
 * Logout.
 */
data class DrawerMenuItem(
    val title: String,
    val icon: ImageVector,
    val route: String?
)
