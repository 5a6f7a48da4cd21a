/*
 * Immutable snapshot of the notifications screen: loading flag, parsed items and error text.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

data class HealerNotificationsUiState(
    val isLoading: Boolean = false,
    val notifications: List<HealerNotificationItem> = emptyList(),
    val error: String? = null
)
