package com.belbeno.feature.calling.domain.model

/**
 * Quality of the media connection of a call, as reported by [CallEvent.ConnectionQualityChanged].
 * The names match the strings stored in CallSession.connectionQuality ("GOOD" by default).
 */
enum class ConnectionQuality {
    EXCELLENT,
    GOOD,
    FAIR,
    POOR
}
