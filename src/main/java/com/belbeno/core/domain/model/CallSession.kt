/*
 * Holds one call between a user and a healer, with status and type kept as plain strings whose
 * defaults describe a newly initiated audio call. The derived properties turn those strings into
 * CallStatus and ConnectionType values, and isActive, isCompleted and typeDisplayName build on
 * those results. Duration text and total cost are computed from the stored counters on each read.
 */
package com.belbeno.core.domain.model

data class CallSession(
    val id: String = "",
    val sessionId: String = "",
    val userId: String = "",
    val userName: String = "",
    val userPhoto: String = "",
    val healerId: String = "",
    val healerName: String = "",
    val healerPhoto: String = "",
    val type: String = "AUDIO", // "AUDIO", "VIDEO", "CHAT"
    val status: String = "INITIATED", // "INITIATED", "RINGING", "ACTIVE", "ENDED", "CANCELLED", "REJECTED", "NO_ANSWER", "FAILED"
    val endReason: String? = null,
    val initiatedAt: Long = 0L,
    val startedAt: Long? = null,
    val endedAt: Long? = null,
    val endedBy: String? = null,
    val durationSeconds: Int = 0,
    val durationMinutes: Int = 0,
    val pricePerMinute: Int = 0,
    val tokensDeducted: Int = 0,
    val tokensEarned: Int = 0,
    val platformFee: Int = 0,
    val giftsReceived: Int = 0,
    val rating: Int? = null,
    val feedback: String? = null,
    val ratedAt: Long? = null,
    val connectionQuality: String = "GOOD",
    val networkIssues: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L
) {
    /**
     * The match ignores case, so "active" and "ACTIVE" both give ACTIVE; any unknown string falls
     * back to INITIATED.
     */
    val callStatus: CallStatus
        get() = when (status.uppercase()) {
            "INITIATED" -> CallStatus.INITIATED
            "RINGING" -> CallStatus.RINGING
            "ACTIVE" -> CallStatus.ACTIVE
            "ENDED" -> CallStatus.ENDED
            "CANCELLED" -> CallStatus.CANCELLED
            "REJECTED" -> CallStatus.REJECTED
            "NO_ANSWER" -> CallStatus.NO_ANSWER
            "FAILED" -> CallStatus.FAILED
            else -> CallStatus.INITIATED
        }

    /**
     * An unknown or empty type falls back to AUDIO.
     */
    val connectionType: ConnectionType
        get() = when (type.uppercase()) {
            "AUDIO" -> ConnectionType.AUDIO
            "VIDEO" -> ConnectionType.VIDEO
            "CHAT" -> ConnectionType.CHAT
            else -> ConnectionType.AUDIO
        }

    val isActive: Boolean
        get() = callStatus == CallStatus.ACTIVE

    val isCompleted: Boolean
        get() = callStatus == CallStatus.ENDED

    /**
     * The seconds branch uses durationSeconds, while the later branches read the separate
     * durationMinutes field rather than converting seconds.
     */
    val displayDuration: String
        get() = when {
            durationSeconds < 60 -> "$durationSeconds sec"
            // For example, 600 seconds and 10 minutes give "10 min", and 135 minutes give "2h
            // 15min".
            durationMinutes < 60 -> "$durationMinutes min"
            else -> "${durationMinutes / 60}h ${durationMinutes % 60}min"
        }

    /**
     * The sum of tokensDeducted and giftsReceived.
     */
    val totalCost: Int
        get() = tokensDeducted + giftsReceived

    val typeDisplayName: String
        get() = connectionType.displayName
}
