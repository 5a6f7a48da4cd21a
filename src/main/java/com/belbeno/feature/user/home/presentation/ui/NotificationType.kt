/*
 * Fixed set of notification categories; NotificationItem defaults to GENERAL.
 */
package com.belbeno.feature.user.home.presentation.ui

enum class NotificationType {
    HEALER_ONLINE, HEALER_OFFLINE, LOW_BALANCE, WALLET_UPDATE,
    CALL_MISSED, BONUS, ANNOUNCEMENT, PROMOTION, REWARD, SYSTEM, GENERAL
}
