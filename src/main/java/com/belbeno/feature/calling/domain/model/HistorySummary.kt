/*
 * Holds session, duration, call, token and earning totals for an optional period; every count
 * defaults to zero.
 */
package com.belbeno.feature.calling.domain.model

/**
 * History summary over a period
 */
data class HistorySummary(
    val totalSessions: Int = 0,
    val totalDurationMinutes: Int = 0,
    val totalAudioCalls: Int = 0,
    val totalVideoCalls: Int = 0,
    val totalChats: Int = 0,
    val totalGifts: Int = 0,
    val totalTokensSpent: Int = 0,
    val totalGrossEarnings: Int = 0,
    val totalPlatformFee: Int = 0,
    val totalNetEarnings: Int = 0,
    val periodStart: Long? = null,
    val periodEnd: Long? = null
) {
    /**
     * Formats the minutes for display, e.g. 45 gives "45 mins", 120 gives "2 hours", and 135 gives
     * "2h 15m".
     */
    val displayTotalDuration: String
        get() = when {
            totalDurationMinutes < 60 -> "$totalDurationMinutes mins"
            totalDurationMinutes % 60 == 0 -> "${totalDurationMinutes / 60} hours"
            else -> "${totalDurationMinutes / 60}h ${totalDurationMinutes % 60}m"
        }
}
