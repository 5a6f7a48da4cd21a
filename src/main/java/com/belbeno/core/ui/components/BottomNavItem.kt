/*
 * Holds one bottom-bar entry, and route defaults to the lowercased label, so "Home" gives "home".
 */
package com.belbeno.core.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val badgeCount: Int = 0,
    val route: String = label.lowercase()
)
