package com.belbeno.core.domain.model

/**
 * A 3-minute VIDEO connection at 50 tokens per minute costs 150 tokens.
 */
enum class ConnectionType(val displayName: String, val tokensPerMinute: Int) {
    VIDEO("Video Call", 50),     // 50 tokens per minute for video
    AUDIO("Audio Call", 30),     // 30 tokens per minute for audio
    CHAT("Chat", 10)             // 10 tokens per minute for chat
}
