package com.belbeno.feature.healer.dashboard.presentation.notifications

// Deletes the given notification through the view model
internal class DeleteNotificationAction(
    private val viewModel: HealerNotificationsViewModel,
    private val notification: HealerNotificationItem,
) : () -> Unit {
    /**
     * Only the id reaches the view model; no other field of the item is used.
     */
    override fun invoke() = viewModel.deleteNotification(notification.id)
}
