/*
 * Renders a full-height, scrollable side menu on a backgroundCream background, with a close button
 * above nine fixed entries. Each entry is followed by a thin divider. EchoNavigationDrawer works
 * out text, icon and padding sizes from the screen width and passes them into DrawerItem, which
 * draws one icon-and-title row. Tapping a row reports the chosen DrawerMenuItem to onItemClick
 * first and then calls onCloseClick, so the caller gets the selection before the close request.
 */
package com.belbeno.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.utils.NoRippleIndication

@Composable
fun EchoNavigationDrawer(
    onItemClick: (DrawerMenuItem) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll lets the whole drawer scroll when the close button plus the nine rows are
    // taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundCream)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Close button
        val screenWidth = androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp
        // The width comes from LocalConfiguration, so the sizes are recomputed when the
        // configuration changes. For example, a 360dp width gives a 30dp close icon, 14sp text,
        // 24dp icons and 14dp row padding. A width of 400dp or more gives 38dp, 18sp, 28dp and
        // 20dp.
        val isNarrowScreen = screenWidth < 400
        val closeIconSize = if (isNarrowScreen) 30.dp else 38.dp

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.align(Alignment.TopStart)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(closeIconSize),
                    tint = loginDarkGreenText
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The third argument is a route string, and Logout is the only entry given null. The list
        // is rebuilt on every recomposition rather than remembered.
        val menuItems = listOf(
            DrawerMenuItem("Home", EchoIcons.home, "home"),
            DrawerMenuItem("My Wallet", EchoIcons.wallet, "wallet"),
            DrawerMenuItem("About Us", EchoIcons.info, "about"),
            DrawerMenuItem("Contact Us", EchoIcons.headset, "contact"),
            DrawerMenuItem("Become a Listener", EchoIcons.headsetMic, "become_listener"),
            DrawerMenuItem("Terms & Conditions", EchoIcons.description, "terms"),
            DrawerMenuItem("Privacy Policy", EchoIcons.lock, "privacy"),
            DrawerMenuItem("Refund Policy", EchoIcons.receipt, "refund_policy"),
            DrawerMenuItem("Logout", EchoIcons.logout, null)
        )

        // Menu items
        val itemFontSize = if (isNarrowScreen) 14.sp else 18.sp
        val itemIconSize = if (isNarrowScreen) 24.dp else 28.dp
        val itemVerticalPadding = if (isNarrowScreen) 14.dp else 20.dp

        // The sizes are computed once above and shared by every row, so all items scale together.
        menuItems.forEach { item ->
            DrawerItem(
                item = item,
                onClick = {
                    onItemClick(item)
                    onCloseClick()
                },
                fontSize = itemFontSize,
                iconSize = itemIconSize,
                verticalPadding = itemVerticalPadding
            )
            // A divider follows every item, including Logout, so the list ends with a line before
            // the bottom spacer.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = loginButtonDark
            )
        }
        
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Lays out one clickable drawer row. The caller supplies the sizes, so the row itself does not
 * read the screen width.
 */
@Composable
fun DrawerItem(
    item: DrawerMenuItem,
    fontSize: androidx.compose.ui.unit.TextUnit,
    iconSize: androidx.compose.ui.unit.Dp,
    verticalPadding: androidx.compose.ui.unit.Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                indication = NoRippleIndication,
                onClick = onClick
            )
            .padding(horizontal = 24.dp, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title doubles as the icon's content description, so screen readers announce the
        // row's label.
        Icon(
            imageVector = item.icon,
            contentDescription = item.title,
            modifier = Modifier.size(iconSize),
            tint = loginButtonDark
        )
        // Fixed 24dp gap between icon and text, whatever the screen width.
        Spacer(modifier = Modifier.width(24.dp))
        Text(
            text = item.title,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = fontSize
            ),
            color = loginDarkGreenText
        )
    }
}
