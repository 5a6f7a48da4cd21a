package com.belbeno.core.domain.model

/**
 * Availability settings for healer
 */
data class AvailabilitySettings(
    val videoCallEnabled: Boolean = true,
    val audioCallEnabled: Boolean = true,
    val chatEnabled: Boolean = true
) {
    /**
     * Get available modes as list
     */
    val availableModes: List<String>
        get() = buildList {
            // Order is fixed as VIDEO, AUDIO, CHAT. Disabled modes are left out, so all flags
            // false gives an empty list.
            if (videoCallEnabled) add("VIDEO")
            if (audioCallEnabled) add("AUDIO")
            if (chatEnabled) add("CHAT")
        }

    /**
     * Check if at least one mode is enabled
     */
    val hasAnyMode: Boolean
        get() = videoCallEnabled || audioCallEnabled || chatEnabled

    /**
     * Get count of enabled modes
     */
    val enabledModesCount: Int
        get() = listOf(videoCallEnabled, audioCallEnabled, chatEnabled).count { it }
}
