/*
 * Three notification urgency levels, declared from highest to lowest.
 */
package com.belbeno.core.domain.model

enum class NotificationPriority {
    /**
     * Declaration order fixes ordinals: HIGH 0, DEFAULT 1, LOW 2.
     */
    HIGH,
    DEFAULT,
    LOW
}
