package com.belbeno.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belbeno.core.ui.theme.BottomNavBackground
import com.belbeno.core.ui.theme.BottomNavSelected
import com.belbeno.core.ui.theme.BottomNavUnselected
import com.belbeno.core.ui.theme.GreenBackgroundLight

/**
 * The bottom tab bar. The item whose route equals currentRoute is shown selected; tapping an item
 * passes its route to the click handler.
 */
@Composable
fun EchoBottomNavigation(
    items: List<EchoBottomNavItem>,
    currentRoute: String?,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    NavigationBar(
        modifier = modifier,
        containerColor = BottomNavBackground
    ) {
        items.forEach { item ->
            NavigationBarItem(
                selected = item.route == currentRoute,
                onClick = { onItemClick(item.route) },
                icon = { Icon(imageVector = item.icon, contentDescription = item.label) },
                label = { Text(text = item.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = BottomNavSelected,
                    selectedTextColor = BottomNavSelected,
                    unselectedIconColor = BottomNavUnselected,
                    unselectedTextColor = BottomNavUnselected,
                    indicatorColor = GreenBackgroundLight
                )
            )
        }
    }
}
