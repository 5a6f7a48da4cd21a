/*
 * Represents a healer's availability and parses it from stored text.
 */
package com.belbeno.core.domain.model

enum class HealerStatus {
    ONLINE,
    OFFLINE,
    ON_CALL;

    companion object {
        fun fromString(value: String?): HealerStatus {
            // Case is ignored; null or unrecognized text such as "busy" yields OFFLINE.
            return when (value?.uppercase()) {
                "ONLINE" -> ONLINE
                "ON_CALL" -> ON_CALL
                else -> OFFLINE
            }
        }
    }
}
