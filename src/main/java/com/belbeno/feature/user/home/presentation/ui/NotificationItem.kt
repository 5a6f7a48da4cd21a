/*
 * Immutable record of one user notification; every field has a default, and timestamp takes the
 * current clock time whenever an instance is built without one.
 */
package com.belbeno.feature.user.home.presentation.ui

data class NotificationItem(
    val id: String = "",
    val userId: String = "",
    val title: String = "",
    val message: String = "",
    val type: NotificationType = NotificationType.GENERAL,
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false,
    val healerId: String? = null,
    val healerName: String? = null,
    val healerPhoto: String? = null
)
