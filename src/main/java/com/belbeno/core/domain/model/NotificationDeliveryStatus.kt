package com.belbeno.core.domain.model

/**
 * Status of a notification delivery
 */
enum class NotificationDeliveryStatus {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering changes both.
     */
    PENDING,
    SENT,
    DELIVERED,
    FAILED,
    CLICKED
}
