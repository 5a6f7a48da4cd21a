package com.belbeno.feature.calling.domain.model

/**
 * Session type representing different interaction modes.
 */
enum class SessionType {
    /**
     * New constants must be handled in SessionHistory's exhaustive when blocks.
     */
    AUDIO,
    VIDEO,
    CHAT,
    GIFT
}
