package com.belbeno.feature.calling.domain.repository

/**
 * WebRTC offer signal
 */
data class WebRTCOffer(
    val sdp: String,
    val from: String,
    val timestamp: Long
)
