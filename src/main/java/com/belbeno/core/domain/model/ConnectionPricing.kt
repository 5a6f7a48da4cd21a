/*
 * Holds per-minute-style rates for each connection type, with defaults, and resolves a rate from a
 * type name.
 */
package com.belbeno.core.domain.model

data class ConnectionPricing(
    val videoChatRate: Int = 20,
    val audioCallRate: Int = 10,
    val chatRate: Int = 10
) {
    fun getRateFor(type: String): Int {
        // Matching ignores case; an unknown name such as "video_chat" becomes "VIDEO_CHAT" and
        // falls back to the audio rate.
        return when (type.uppercase()) {
            "VIDEO" -> videoChatRate
            "AUDIO" -> audioCallRate
            "CHAT" -> chatRate
            else -> audioCallRate
        }
    }
}
