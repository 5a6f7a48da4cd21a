package com.belbeno.core.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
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
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white

/**
 * A pill showing a wallet icon and the token balance. With onWalletClick null it only displays
 * the balance.
 */
@Composable
fun WalletButton(
    walletBalance: Int = 0,
    onWalletClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val content: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = EchoIcons.wallet,
                contentDescription = "Wallet",
                tint = loginButtonDark,
                modifier = Modifier.size(18.dp)
            )
            Text(
                text = walletBalance.toString(),
                color = loginDarkGreenText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
    val shape = RoundedCornerShape(20.dp)
    val border = BorderStroke(1.dp, loginStroke)
    if (onWalletClick != null) {
        Surface(onClick = onWalletClick, modifier = modifier, shape = shape, color = loginTextFieldBg, border = border, content = content)
    } else {
        Surface(modifier = modifier, shape = shape, color = loginTextFieldBg, border = border, content = content)
    }
}

/**
 * A bell icon button with a badge showing unreadCount while it is above zero.
 */
@Composable
fun NotificationButton(
    unreadCount: Int,
    onNotificationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onNotificationClick, modifier = modifier) {
        BadgedBox(
            badge = {
                if (unreadCount > 0) {
                    Badge(containerColor = loginButtonDark, contentColor = white) {
                        Text(text = if (unreadCount > 99) "99+" else unreadCount.toString())
                    }
                }
            }
        ) {
            Icon(
                imageVector = EchoIcons.notificationsOutlined,
                contentDescription = "Notifications",
                tint = loginDarkGreenText
            )
        }
    }
}
