/*
 * Holds a healer's profile joined with their user account fields, and every field has a default so
 * an instance can be built empty. The raw status string is stored as given. Each read of the
 * derived properties parses it again through HealerStatus.fromString, then turns the result into
 * on-call and online flags and a display label.
 */
package com.belbeno.core.domain.model

/**
 * Healer model with user information joined
 */
data class HealerWithUser(
    val userId: String = "",
    val name: String = "",
    val photo: String = "",
    val email: String = "",
    val specialization: List<String> = emptyList(),
    val experience: Int = 0,
    val qualification: String = "",
    val languages: List<String> = emptyList(),
    val bio: String = "",
    val pricing: ConnectionPricing = ConnectionPricing(),
    val availability: AvailabilitySettings = AvailabilitySettings(),
    val status: String = "OFFLINE",
    val currentCallId: String? = null,
    val active: Boolean = false,
    @Deprecated("Use pricing.audioCallRate instead")
    val ratePerMinute: Int = 50,
    val rating: Double = 0.0,
    val totalSessions: Int = 0,
    val totalMinutes: Int = 0,
    val totalEarnings: Int = 0,
    val videoCallCount: Int = 0,
    val audioCallCount: Int = 0,
    val chatSessionCount: Int = 0
) {
    /**
     * Get HealerStatus enum from status string
     */
    val healerStatus: HealerStatus
        get() = HealerStatus.fromString(status)
    
    /**
     * Check if healer is currently on a call
     */
    val isOnCall: Boolean
        get() = healerStatus == HealerStatus.ON_CALL
    
    /**
     * Check if healer is online
     */
    val isOnline: Boolean
        get() = healerStatus == HealerStatus.ONLINE
    
    /**
     * This when has no else branch, so it must cover every HealerStatus value. Adding a status
     * means adding a label here, or the code will not compile.
     */
    val statusText: String
        get() = when (healerStatus) {
            HealerStatus.ONLINE -> "Online"
            HealerStatus.OFFLINE -> "Offline"
            HealerStatus.ON_CALL -> "On Call"
        }
}
