package com.belbeno.feature.calling.domain.repository

/**
 * WebRTC answer signal
 */
data class WebRTCAnswer(
    val sdp: String,
    val from: String,
    val timestamp: Long
)
