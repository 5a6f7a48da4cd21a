package com.belbeno.feature.healer.dashboard.presentation.notifications

// Forwards the click, then marks the notification as read
internal class NotificationClickAction(
    private val onNotificationClick: (HealerNotificationItem) -> Unit,
    private val notification: HealerNotificationItem,
    private val viewModel: HealerNotificationsViewModel,
) : () -> Unit {
    override fun invoke() {
        // The callback runs first and gets the captured item, and only then is that id marked
        // read.
        onNotificationClick(notification)
        viewModel.markAsRead(notification.id)
    }
}
