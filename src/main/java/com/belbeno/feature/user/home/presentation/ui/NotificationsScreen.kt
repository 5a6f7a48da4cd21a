/*
 * Shows the user's notifications from NotificationsViewModel as a swipeable list. While the screen
 * is shown, it also tints the system status bar to match. The view model's state picks the body: a
 * spinner on the first load, an empty or error message, or a keyed list. Each row is a
 * SwipeToDeleteNotificationCard, which wraps a NotificationCard. A leftward swipe calls
 * deleteNotification with the id, and a tap calls onNotificationClick and then markAsRead. "Clear
 * All" in the top bar appears only when the list is non-empty, and calls clearAllNotifications.
 * NotificationType maps to one of four icons through notificationIcon.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's notifications. Tapping one hands it to onNotificationClick and marks it read;
 * swiping it away deletes it; "Clear All" deletes every one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    onNotificationClick: (NotificationItem) -> Unit = {},
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    // Collection only runs while the lifecycle is at least STARTED. Each change in the list, the
    // loading flag or the error recomposes the branch choice below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val view = LocalView.current
    // Tint the status bar to match the screen background while this screen is shown
    DisposableEffect(Unit) {
        // If the view's context is not an Activity, window is null and every window step below
        // does nothing.
        val window = (view.context as? Activity)?.window
        // The previous colour is saved before it is changed, so onDispose can put it back when the
        // screen leaves composition.
        val originalStatusBarColor = window?.statusBarColor
        window?.statusBarColor = backgroundCream.toArgb()
        // Light appearance makes the status bar icons dark, so they stay visible on the cream bar.
        window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = true }
        onDispose {
            // Runs once when the screen leaves composition, because the effect's key is Unit and
            // never changes.
            if (originalStatusBarColor != null) window?.statusBarColor = originalStatusBarColor
        }
    }

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        "Notifications",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )
                },
                navigationIcon = { EchoBackButton(onClick = onBack) },
                actions = {
                    if (uiState.notifications.isNotEmpty()) {
                        // Visible only while the list has items. The view model does the clearing,
                        // and the list empties once its state updates.
                        TextButton(onClick = { viewModel.clearAllNotifications() }) {
                            Text("Clear All", color = loginButtonDark, fontWeight = FontWeight.SemiBold)
                        }
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
            )
        }
    ) { padding ->
        when {
            // The spinner covers only a first load. If items are already held during a reload,
            // this branch is skipped and the list stays.
            uiState.isLoading && uiState.notifications.isEmpty() -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            }

            // An empty list shows either the error or the empty text. An error that arrives while
            // items are held is not shown anywhere on this screen.
            uiState.notifications.isEmpty() -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Icon(
                            imageVector = EchoIcons.notificationsOutlined,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = loginGrayText.copy(alpha = 0.5f)
                        )
                        // An error swaps both the text and its colour. With error == null, the
                        // text is the gray "No notifications yet".
                        Text(
                            text = uiState.error ?: "No notifications yet",
                            color = if (uiState.error != null) error else loginGrayText,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keying by id keeps each row's swipe state with its notification when others
                    // are removed. The same id is passed to delete and to markAsRead.
                    items(uiState.notifications, key = { it.id }) { item ->
                        SwipeToDeleteNotificationCard(
                            item = item,
                            onDelete = { viewModel.deleteNotification(item.id) },
                            onClick = {
                                onNotificationClick(item)
                                viewModel.markAsRead(item.id)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Puts one notification in a swipe-to-dismiss box, so a swipe toward the start deletes it and a
 * tap goes to the card.
 */
@Composable
private fun SwipeToDeleteNotificationCard(
    item: NotificationItem,
    onDelete: () -> Unit,
    onClick: () -> Unit
) {
    // Only an end-to-start swipe deletes; the listener then drops the item from the list.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                // Deletion runs inside the confirm callback, as soon as the box asks to settle at
                // EndToStart. The row then goes away when the view model's list no longer holds
                // this id.
                onDelete()
                true
            } else {
                // Returning false for any other target, including Settled, keeps the box where it
                // was.
                false
            }
        }
    )
    // With start-to-end disabled, only a swipe toward the start reveals the background. The icon
    // is aligned to CenterEnd, which is the side that swipe uncovers.
    SwipeToDismissBox(
        state = dismissState,
        enableDismissFromStartToEnd = false,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Red.copy(alpha = 0.8f), RoundedCornerShape(16.dp))
                    .padding(16.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The icon has a contentDescription, so it is announced while the red area is
                // showing.
                Icon(Icons.Default.Delete, contentDescription = "Delete", modifier = Modifier.size(24.dp), tint = white)
            }
        }
    ) {
        NotificationCard(item = item, onClick = onClick)
    }
}

@Composable
private fun NotificationCard(item: NotificationItem, onClick: () -> Unit) {
    // Read state drives three things: the card colour, the title weight and the unread dot. An
    // unread card uses greenBackgroundLight, a bold title and the dot.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = if (item.isRead) white else greenBackgroundLight,
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(loginButtonDark.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon depends only on item.type, through notificationIcon.
                Icon(
                    imageVector = notificationIcon(item.type),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = loginButtonDark
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title is limited to one line with an ellipsis. Its weight of 1 gives the
                    // unread dot a fixed place at the end of the row.
                    Text(
                        text = item.title,
                        modifier = Modifier.weight(1f),
                        color = loginDarkGreenText,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = if (item.isRead) FontWeight.Medium else FontWeight.Bold
                        )
                    )
                    // The dot draws only while the item is unread. It disappears once markAsRead
                    // has updated the state.
                    if (!item.isRead) {
                        Box(Modifier.size(8.dp).background(loginButtonDark, CircleShape))
                    }
                }
                Spacer(Modifier.height(4.dp))
                // The message has no line limit, so a long message makes the card taller.
                Text(
                    text = item.message,
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
                Spacer(Modifier.height(6.dp))
                // timestamp is taken as milliseconds since the epoch. The pattern gives the day,
                // the short month and a 12-hour time with an AM/PM marker, but no year. A new
                // formatter is built on each composition, using the device locale.
                Text(
                    text = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(item.timestamp)),
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * The when is an expression with no else branch. Every NotificationType value must appear in it,
 * so a new constant will not compile until it is given an icon here.
 */
private fun notificationIcon(type: NotificationType): ImageVector = when (type) {
    // Both healer presence types share the person icon.
    NotificationType.HEALER_ONLINE, NotificationType.HEALER_OFFLINE -> EchoIcons.person
    // All four money-related types use the wallet icon.
    NotificationType.LOW_BALANCE, NotificationType.WALLET_UPDATE, NotificationType.BONUS,
    NotificationType.REWARD -> EchoIcons.wallet
    // Only a missed call gets the call icon.
    NotificationType.CALL_MISSED -> EchoIcons.call
    // The four general-purpose types fall back to the plain notifications icon.
    NotificationType.ANNOUNCEMENT, NotificationType.PROMOTION, NotificationType.SYSTEM,
    NotificationType.GENERAL -> EchoIcons.notifications
}
