/*
 * Holds one healer notification as an immutable value; every field has a default, so it can be
 * built without arguments.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

/**
 * timestamp defaults to creation time in epoch milliseconds; the three user fields default to
 * null.
 */
data class HealerNotificationItem(
    val id: String = "",
    val healerId: String = "",
    val title: String = "",
    val message: String = "",
    val type: HealerNotificationType = HealerNotificationType.GENERAL,
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false,
    val userId: String? = null,
    val userName: String? = null,
    val userPhoto: String? = null
)
