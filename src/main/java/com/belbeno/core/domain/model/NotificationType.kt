package com.belbeno.core.domain.model

/**
 * Notification types for different app events
 */
enum class NotificationType {
    /**
     * Entry names are matched, ignoring case, against NotificationRequest.type in
     * notificationType. Renaming or adding an entry without updating that mapping sends the string
     * to the SYSTEM_UPDATE fallback.
     */
    INCOMING_CALL,       // User receives incoming call
    CALL_MISSED,         // User missed a call
    CALL_ACCEPTED,       // Call request was accepted
    CALL_REJECTED,       // Call request was rejected
    CALL_ENDED,          // Call ended
    
    HEALER_ONLINE,       // Healer came online
    HEALER_OFFLINE,      // Healer went offline
    
    LOW_BALANCE,         // Wallet balance low
    RECHARGE_SUCCESS,    // Payment successful
    
    WITHDRAWAL_APPROVED, // Withdrawal request approved
    WITHDRAWAL_REJECTED, // Withdrawal request rejected
    WITHDRAWAL_COMPLETED,// Withdrawal completed
    
    GIFT_RECEIVED,       // User received a gift
    NEW_REVIEW,          // User received a review
    
    PROMOTIONAL,         // Marketing/promotional message
    SYSTEM_UPDATE        // App update or system message
}
