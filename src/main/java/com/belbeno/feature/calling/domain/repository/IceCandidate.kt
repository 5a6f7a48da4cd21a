package com.belbeno.feature.calling.domain.repository

/**
 * ICE candidate exchange
 */
data class IceCandidate(
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int,
    val from: String,
    val timestamp: Long
)
