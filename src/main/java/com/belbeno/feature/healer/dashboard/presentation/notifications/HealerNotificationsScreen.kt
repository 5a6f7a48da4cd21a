/*
 * Draws the healer's notification list from the uiState of HealerNotificationsViewModel, choosing
 * between a spinner, an empty-or-error message and a keyed LazyColumn based on its isLoading,
 * notifications and error fields. While composed, it also paints the window's status bar in the
 * cream background through a DisposableEffect. Per-row content comes from NotificationItemContent,
 * which is handed the list, the view model and the click callback.
 * SwipeToDeleteHealerNotificationCard and HealerNotificationCard give one dismissible card per
 * entry. Clear All state lives in a local flag that opens a confirmation dialog, and only the
 * dialog's confirm button reaches the view model.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The healer's notifications, newest first. Tapping one passes it to onNotificationClick and marks
 * it read, swiping it away deletes it, and Clear All deletes every notification after a
 * confirmation.
 */
@Composable
fun HealerNotificationsScreen(
    onBack: () -> Unit,
    onNotificationClick: (HealerNotificationItem) -> Unit = {},
    viewModel: HealerNotificationsViewModel = hiltViewModel()
) {
    // isLoading, notifications and error are read together rather than as exclusive states, so a
    // reload over an existing list keeps the list on screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is plain remember rather than saved state, so an open dialog is lost if the activity is
    // recreated, for example on rotation.
    val showClearAllDialog = remember { mutableStateOf(false) }
    val view = LocalView.current

    // The effect is keyed on the view, so a different view reruns it, and Compose first disposes
    // the previous run.
    DisposableEffect(view) {
        // The as? cast yields null when the view's context is not an Activity itself, and then
        // every window step below does nothing.
        val window = (view.context as? Activity)?.window
        // The color is read before it is overwritten, so the disposal object receives the value
        // from before this screen; it is null when no window was found.
        val originalColor = window?.statusBarColor
        window?.statusBarColor = backgroundCream.toArgb()
        // The last expression of a DisposableEffect block must be a DisposableEffectResult, which
        // Compose disposes when the screen leaves composition or the view key changes.
        StatusBarColorDisposable(originalColor, window)
    }

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                EchoBackButton(onClick = onBack)
                Text(
                    text = "Notifications",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f)
                )
                // Clear All is offered only when the list is non-empty, so the dialog cannot be
                // opened over an empty screen from here.
                if (uiState.notifications.isNotEmpty()) {
                    TextButton(
                        onClick = { showClearAllDialog.value = true },
                        content = ClearAllButtonText
                    )
                }
            }
        }
    ) { padding ->
        val items = uiState.notifications
        when {
            // The spinner shows only on a first load: once any notifications exist, a later
            // loading flag still shows the list.
            uiState.isLoading && items.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            }
            // This branch is reached when the list is empty and not loading; a non-null error
            // replaces the empty text, so failures and a truly empty list share this layout.
            items.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = EchoIcons.notificationsOff,
                            contentDescription = null,
                            tint = loginGrayText.copy(alpha = 0.5f),
                            modifier = Modifier.size(56.dp)
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = uiState.error ?: "No notifications yet",
                            color = loginGrayText,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            else -> {
                // remember is keyed on the list, the view model and the callback, so the content
                // lambda is rebuilt when a new list arrives or the caller passes a new
                // onNotificationClick, and is reused on other recompositions.
                val content = remember(items, viewModel, onNotificationClick) {
                    NotificationItemContent(items, viewModel, onNotificationClick)
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The key is built from the list and a lambda that reads each entry's id, so
                    // swiped or removed rows keep their identity by id rather than by position;
                    // LazyColumn requires unique keys, so duplicate ids would throw.
                    items(
                        count = items.size,
                        key = ItemKeyAt({ (it as HealerNotificationItem).id }, items),
                        contentType = ItemContentTypeAt(NullContentType, items)
                    ) { index ->
                        content(this, index)
                    }
                }
            }
        }
    }

    // The dialog is declared outside the Scaffold and draws over it; dismissing, Cancel and
    // confirm each clear the flag, and only confirm calls clearAllNotifications.
    if (showClearAllDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearAllDialog.value = false },
            title = { Text("Clear all notifications?", fontWeight = FontWeight.Bold) },
            text = { Text("This removes every notification and cannot be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    showClearAllDialog.value = false
                    viewModel.clearAllNotifications()
                }) { Text("Clear All", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showClearAllDialog.value = false }) {
                    Text("Cancel", color = loginDarkGreenText)
                }
            },
            containerColor = white
        )
    }
}

/**
 * A notification card that is deleted when swiped from end to start.
 */
@Composable
fun SwipeToDeleteHealerNotificationCard(
    item: HealerNotificationItem,
    onDelete: () -> Unit,
    onClick: () -> Unit
) {
    // confirmValueChange is where deletion happens: an end-to-start target calls onDelete and
    // accepts the change, while any other value is refused.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
                true
            } else {
                false
            }
        }
    )
    // Start-to-end dismissal is disabled here as well, so only the end-to-start direction can
    // reach confirmValueChange with a dismiss value.
    SwipeToDismissBox(
        state = dismissState,
        enableDismissFromStartToEnd = false,
        backgroundContent = SwipeDeleteBackground
    ) {
        HealerNotificationCard(item = item, onClick = onClick)
    }
}

/**
 * Unread notifications are marked three ways: a light green fill, a bold title and an 8dp dot,
 * while read ones get a white fill and a medium-weight title. The card only reports taps, and any
 * change to read state is left to onClick.
 */
@Composable
private fun HealerNotificationCard(item: HealerNotificationItem, onClick: () -> Unit) {
    // clip comes before clickable so the press ripple stays inside the rounded corners instead of
    // showing square edges beyond the card shape.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (item.isRead) white else greenBackgroundLight
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(loginTextFieldBg),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = iconFor(item.type),
                    contentDescription = null,
                    tint = loginButtonDark,
                    modifier = Modifier.size(22.dp)
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // One line with an ellipsis and weight(1f) keeps a long title from pushing the
                    // unread dot out of the row.
                    Text(
                        text = item.title,
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = if (item.isRead) FontWeight.Medium else FontWeight.Bold
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    if (!item.isRead) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(loginButtonDark, CircleShape)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(2.dp))
                // The message has no line limit, so long messages make the card taller.
                Text(
                    text = item.message,
                    color = loginDarkGreenText.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                // A new SimpleDateFormat is created on each recomposition with the device's
                // default locale and time zone. Date reads timestamp as epoch milliseconds, and hh
                // with a gives a 12-hour clock, so 14:05 shows as 02:05 with the locale's PM
                // marker.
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
 * The when has no else branch, so adding a HealerNotificationType value stops compiling until that
 * value is mapped to an icon here.
 */
private fun iconFor(type: HealerNotificationType): ImageVector = when (type) {
    HealerNotificationType.USER_WANTS_CONNECTION -> EchoIcons.personOutlined
    HealerNotificationType.CALL_MISSED -> EchoIcons.call
    HealerNotificationType.NEW_REVIEW -> EchoIcons.star
    HealerNotificationType.WITHDRAWAL_APPROVED -> EchoIcons.checkCircle
    HealerNotificationType.WITHDRAWAL_REJECTED -> EchoIcons.cancel
    HealerNotificationType.EARNINGS_CREDITED -> EchoIcons.wallet
    HealerNotificationType.GENERAL -> EchoIcons.notifications
}
