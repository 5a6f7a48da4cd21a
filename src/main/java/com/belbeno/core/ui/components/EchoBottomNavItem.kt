/*
 * Holds a bottom navigation entry's label, icon and route as one immutable value.
 */
package com.belbeno.core.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class EchoBottomNavItem(
    val label: String,
    val icon: ImageVector,
    val route: String
)
