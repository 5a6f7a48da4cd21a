/*
 * Holds one push notification record, with type, priority and delivery status kept as plain
 * strings that default to enum names. The derived properties parse those strings
 * case-insensitively into NotificationType, NotificationPriority and NotificationDeliveryStatus.
 * Unknown or empty text falls back to SYSTEM_UPDATE, DEFAULT or PENDING. isExpired compares the
 * current wall-clock time with expiresAt, and shouldShow combines that check with the parsed
 * status. isSent and isDelivered read only the parsed status, so every check is computed fresh
 * from the constructor values on each call.
 */
package com.belbeno.core.domain.model

/**
 * Notification request model
 */
data class NotificationRequest(
    val id: String = "",
    
    val userId: String = "",
    
    val fcmToken: String = "",
    
    val type: String = NotificationType.SYSTEM_UPDATE.name,
    
    val priority: String = NotificationPriority.DEFAULT.name,
    
    val title: String = "",
    
    val body: String = "",
    
    val imageUrl: String? = null,
    
    val action: String? = null,
    
    val actionData: Map<String, String> = emptyMap(),
    
    val deepLink: String? = null,
    
    val callId: String? = null,
    
    val healerId: String? = null,
    
    val transactionId: String? = null,
    
    val withdrawalId: String? = null,
    
    val status: String = NotificationDeliveryStatus.PENDING.name,
    
    val sentAt: Long? = null,
    
    val deliveredAt: Long? = null,
    
    val clickedAt: Long? = null,
    
    val failureReason: String? = null,
    
    val sound: String = "default",
    
    val badge: Int? = null,
    
    val ttl: Int = 3600,
    
    val collapseKey: String? = null,
    
    val createdAt: Long = 0L,
    
    val expiresAt: Long = 0L,
    
    val metadata: Map<String, String> = emptyMap()
) {
    /**
     * Get delivery status enum
     */
    val deliveryStatus: NotificationDeliveryStatus
        get() = when (status.uppercase()) {
            "DELIVERED" -> NotificationDeliveryStatus.DELIVERED
            "SENT" -> NotificationDeliveryStatus.SENT
            "PENDING" -> NotificationDeliveryStatus.PENDING
            "CLICKED" -> NotificationDeliveryStatus.CLICKED
            "FAILED" -> NotificationDeliveryStatus.FAILED
            else -> NotificationDeliveryStatus.PENDING
        }
    
    /**
     * Get notification priority enum
     */
    val notificationPriority: NotificationPriority
        get() = when (priority.uppercase()) {
            "HIGH" -> NotificationPriority.HIGH
            "LOW" -> NotificationPriority.LOW
            "DEFAULT" -> NotificationPriority.DEFAULT
            else -> NotificationPriority.DEFAULT
        }
    
    /**
     * Get notification type enum
     */
    val notificationType: NotificationType
        get() = when (type.uppercase()) {
            "INCOMING_CALL" -> NotificationType.INCOMING_CALL
            "LOW_BALANCE" -> NotificationType.LOW_BALANCE
            "WITHDRAWAL_REJECTED" -> NotificationType.WITHDRAWAL_REJECTED
            "HEALER_OFFLINE" -> NotificationType.HEALER_OFFLINE
            "PROMOTIONAL" -> NotificationType.PROMOTIONAL
            "CALL_ENDED" -> NotificationType.CALL_ENDED
            "WITHDRAWAL_COMPLETED" -> NotificationType.WITHDRAWAL_COMPLETED
            "CALL_ACCEPTED" -> NotificationType.CALL_ACCEPTED
            "SYSTEM_UPDATE" -> NotificationType.SYSTEM_UPDATE
            "NEW_REVIEW" -> NotificationType.NEW_REVIEW
            "HEALER_ONLINE" -> NotificationType.HEALER_ONLINE
            "CALL_MISSED" -> NotificationType.CALL_MISSED
            "WITHDRAWAL_APPROVED" -> NotificationType.WITHDRAWAL_APPROVED
            "CALL_REJECTED" -> NotificationType.CALL_REJECTED
            "GIFT_RECEIVED" -> NotificationType.GIFT_RECEIVED
            "RECHARGE_SUCCESS" -> NotificationType.RECHARGE_SUCCESS
            else -> NotificationType.SYSTEM_UPDATE
        }
    
    /**
     * Check if notification is expired
     */
    fun isExpired(): Boolean {
        // The comparison is strict, so at exactly expiresAt the request is not yet expired; with
        // expiresAt = 1000 and a clock of 2000 it returns true. Because expiresAt defaults to 0L,
        // a request built without setting it counts as expired at any real current time, which
        // also makes shouldShow false.
        return System.currentTimeMillis() > expiresAt
    }
    
    /**
     * Check if notification should be shown
     */
    val shouldShow: Boolean
        get() = !isExpired() && deliveryStatus != NotificationDeliveryStatus.FAILED
    
    /**
     * Check if notification was sent successfully
     */
    fun isSent(): Boolean {
        // Only PENDING yields false, so FAILED, SENT, DELIVERED and CLICKED all return true. A
        // status such as "bogus" or "" parses to PENDING through the fallback and therefore
        // returns false.
        return deliveryStatus != NotificationDeliveryStatus.PENDING
    }
    
    /**
     * Check if notification was delivered
     */
    fun isDelivered(): Boolean {
        // CLICKED also counts as delivered here, while SENT alone returns false. Since status is
        // uppercased before matching, a stored value of "clicked" returns true as well.
        return deliveryStatus == NotificationDeliveryStatus.DELIVERED || 
               deliveryStatus == NotificationDeliveryStatus.CLICKED
    }
}
