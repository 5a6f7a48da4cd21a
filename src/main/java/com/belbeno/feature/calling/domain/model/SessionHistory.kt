/*
 * Holds one past session as a flat record and derives display text and colours from it. The
 * companion factory builds an instance from a loosely typed document map, replacing absent or
 * wrongly typed fields with defaults rather than failing. The display getters then read the stored
 * fields: they format startTime in the device's default locale and time zone and map the type and
 * status enums to labels and ARGB colour values. Every getter recomputes its result on each read,
 * so nothing is cached and the instance is never mutated.
 */
package com.belbeno.feature.calling.domain.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * UI-ready session history item for display in lists, with computed display properties.
 */
data class SessionHistory(
    val sessionId: String,
    val sessionType: SessionType,
    val userId: String,
    val userName: String,
    val userPhoto: String?,
    val healerId: String,
    val healerName: String,
    val healerPhoto: String?,
    val status: SessionStatus,
    val startTime: Long,
    val endTime: Long?,
    val durationMinutes: Int,
    val pricePerMinute: Int,
    val tokensSpent: Int,         // Gross tokens user paid
    val grossEarnings: Int,       // Earnings before admin fee
    val platformFee: Int,         // Admin fee taken
    val netEarnings: Int,         // Tokens earned by healer (after admin fee)
    val endedBy: String?,
    val rating: Float? = null,
    val hasUnreadMessages: Boolean = false,
    val giftName: String? = null
) {
    /**
     * startTime is epoch milliseconds, and a new SimpleDateFormat is built on every read, so no
     * formatter instance is shared between calls.
     */
    val displayDate: String
        get() = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            .format(Date(startTime))

    val displayDateTime: String
        get() = SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault())
            .format(Date(startTime))

    /**
     * The pattern hh is a 12-hour clock, and a adds the AM/PM marker.
     */
    val displayTime: String
        get() = SimpleDateFormat("hh:mm a", Locale.getDefault())
            .format(Date(startTime))

    /**
     * Gift is checked first, so gifts show an empty duration whatever durationMinutes holds; for
     * example, 125 gives hours 2 and mins 5, so "2h 5m", 120 gives "2h", and zero or negative
     * gives "< 1 min".
     */
    val displayDuration: String
        get() = when {
            sessionType == SessionType.GIFT -> ""
            durationMinutes < 1 -> "< 1 min"
            durationMinutes == 1 -> "1 min"
            durationMinutes < 60 -> "$durationMinutes mins"
            else -> {
                val hours = durationMinutes / 60
                val mins = durationMinutes % 60
                if (mins == 0) "${hours}h" else "${hours}h ${mins}m"
            }
        }

    val sessionTypeIcon: String
        get() = when (sessionType) {
            SessionType.AUDIO -> ""
            SessionType.VIDEO -> "📹"
            SessionType.CHAT -> ""
            SessionType.GIFT -> ""
        }

    /**
     * This when has no else branch, so adding a SessionType entry requires a new branch here and
     * in sessionTypeIcon.
     */
    val sessionTypeName: String
        get() = when (sessionType) {
            SessionType.AUDIO -> "Audio Call"
            SessionType.VIDEO -> "Video Call"
            SessionType.CHAT -> "Chat"
            // The gift name is appended only when the document held a String giftName.
            SessionType.GIFT -> if (giftName != null) "Gift: $giftName" else "Gift"
        }

    /**
     * The value is a 32-bit ARGB colour with full alpha in the top byte, held in a Long; the when
     * covers every SessionStatus, so a new status needs a branch here.
     */
    val statusColor: Long
        get() = when (status) {
            SessionStatus.COMPLETED -> 0xFF4CAF50L  // Green
            SessionStatus.CANCELLED -> 0xFFFF9800L  // Orange
            SessionStatus.REJECTED -> 0xFFF44336L   // Red
            SessionStatus.NO_ANSWER -> 0xFF9E9E9EL  // Gray
            SessionStatus.ACTIVE -> 0xFF2196F3L     // Blue
            SessionStatus.RINGING -> 0xFF03A9F4L    // Light Blue
        }

    companion object {
        /**
         * Create SessionHistory from a call document map.
         * Uses initiatedAt (or createdAt) for session time.
         * Earnings: grossEarnings = tokensDeducted; platformFee and netEarnings are read from the document.
         */
        fun fromCallDocument(doc: Map<String, Any?>): SessionHistory {
            // A cast with as? yields null on a wrong type, so a non-String id, such as a number,
            // also ends up as the empty default.
            val id = doc["id"] as? String ?: ""
            val type = doc["type"] as? String ?: "CHAT"
            val userId = doc["userId"] as? String ?: ""
            val userName = doc["userName"] as? String ?: "Unknown"
            val userPhoto = doc["userPhoto"] as? String
            val healerId = doc["healerId"] as? String ?: ""
            val healerName = doc["healerName"] as? String ?: "Unknown"
            val healerPhoto = doc["healerPhoto"] as? String
            // A missing status is treated as a finished session.
            val statusStr = doc["status"] as? String ?: "COMPLETED"

            // Use initiatedAt (or createdAt) for session start time
            val sessionStartTime = (doc["initiatedAt"] as? Number)?.toLong()
                ?: (doc["createdAt"] as? Number)?.toLong()
                ?: System.currentTimeMillis()

            // endTime stays null when the document has no numeric endedAt.
            val endTime = (doc["endedAt"] as? Number)?.toLong()
            // Casting to Number accepts Long, Integer or Double values, and toInt truncates, so
            // 2.9 becomes 2.
            val durationMinutes = (doc["durationMinutes"] as? Number)?.toInt() ?: 0
            val pricePerMinute = (doc["pricePerMinute"] as? Number)?.toInt() ?: 0
            val tokensSpent = (doc["tokensDeducted"] as? Number)?.toInt() ?: 0
            val endedBy = doc["endedBy"] as? String
            val rating = (doc["rating"] as? Number)?.toFloat()
            val giftName = doc["giftName"] as? String

            // Read platformFee and netEarnings from the document, with fallbacks when missing
            val platformFee = (doc["platformFee"] as? Number)?.toInt() ?: 0
            // tokensEarned wins over netEarnings, then tokensSpent is used; for example,
            // tokensDeducted 100 with neither earnings field gives netEarnings 100, whatever
            // platformFee holds.
            val netEarnings = (doc["tokensEarned"] as? Number)?.toInt()
                ?: (doc["netEarnings"] as? Number)?.toInt()
                ?: tokensSpent // fallback when no earnings field is present

            // valueOf is case-sensitive and throws on an unknown name, so strings such as "video"
            // fall back to CHAT, and unknown statuses fall back to COMPLETED; grossEarnings always
            // equals tokensSpent.
            return SessionHistory(
                sessionId = id,
                sessionType = try { SessionType.valueOf(type) } catch (e: Exception) { SessionType.CHAT },
                userId = userId,
                userName = userName,
                userPhoto = userPhoto,
                healerId = healerId,
                healerName = healerName,
                healerPhoto = healerPhoto,
                status = try { SessionStatus.valueOf(statusStr) } catch (e: Exception) { SessionStatus.COMPLETED },
                startTime = sessionStartTime,  // Session start time
                endTime = endTime,
                durationMinutes = durationMinutes,
                pricePerMinute = pricePerMinute,
                tokensSpent = tokensSpent,
                grossEarnings = tokensSpent,   // What user paid before admin fee
                platformFee = platformFee,     // Admin fee taken
                netEarnings = netEarnings,     // What healer gets after admin fee
                endedBy = endedBy,
                rating = rating,
                giftName = giftName
            )
        }
    }
}
