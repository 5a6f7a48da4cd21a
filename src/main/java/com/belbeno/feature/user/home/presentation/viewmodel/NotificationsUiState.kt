package com.belbeno.feature.user.home.presentation.viewmodel

import com.belbeno.feature.user.home.presentation.ui.NotificationItem

/**
 * UI state for the user's notifications screen.
 */
data class NotificationsUiState(
    val isLoading: Boolean = false,
    val notifications: List<NotificationItem> = emptyList(),
    val error: String? = null
)
