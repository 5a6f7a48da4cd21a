package com.belbeno.core.domain.model

/**
 * Defaults leave every category on except promotional, with no muted healers, so a fresh instance
 * shows all but promotional types.
 */
data class NotificationPreferences(
    val userId: String = "",
    val enabled: Boolean = true,
    val sound: Boolean = true,
    val vibrate: Boolean = true,
    val badge: Boolean = true,
    
    // Category Preferences
    val incomingCalls: Boolean = true,
    val missedCalls: Boolean = true,
    val healerOnline: Boolean = true,
    val lowBalance: Boolean = true,
    val transactionUpdates: Boolean = true,
    val withdrawalUpdates: Boolean = true,
    val giftsAndReviews: Boolean = true,
    val promotional: Boolean = false,
    
    // Quiet Hours
    val quietHoursEnabled: Boolean = false,
    val quietHoursStart: String = "22:00",  // 24-hour format
    val quietHoursEnd: String = "08:00",
    
    // Per-Healer Mutes
    val mutedHealers: List<String> = emptyList(),
    
    val updatedAt: Long = 0L
) {
    /**
     * Check if notifications should be shown now
     */
    fun shouldShowNotification(type: NotificationType, healerId: String? = null): Boolean {
        // Check if notifications are enabled at all
        if (!enabled) return false
        
        // Check per-healer mute
        if (healerId != null && mutedHealers.contains(healerId)) return false
        
        // Check quiet hours
        if (isInQuietHours()) return false
        
        // Check specific category preferences
        return when (type) {
            // Reached only after the master switch, healer mute and quiet-hours checks pass; any
            // of those vetoes regardless of category.
            NotificationType.INCOMING_CALL -> incomingCalls
            NotificationType.CALL_MISSED -> missedCalls
            NotificationType.HEALER_ONLINE -> healerOnline
            NotificationType.LOW_BALANCE -> lowBalance
            NotificationType.RECHARGE_SUCCESS -> transactionUpdates
            // All three withdrawal outcomes share one toggle, so they cannot be silenced
            // separately.
            NotificationType.WITHDRAWAL_APPROVED,
            NotificationType.WITHDRAWAL_REJECTED,
            NotificationType.WITHDRAWAL_COMPLETED -> withdrawalUpdates
            NotificationType.GIFT_RECEIVED,
            NotificationType.NEW_REVIEW -> giftsAndReviews
            // Promotional defaults to false, so these appear only after the user opts in.
            NotificationType.PROMOTIONAL -> promotional
            else -> true // Other types are always shown
        }
    }
    
    /**
     * Check if current time is within quiet hours; quiet hours are not evaluated here, so this always returns false
     */
    fun isInQuietHours(): Boolean {
        return false
    }
}
