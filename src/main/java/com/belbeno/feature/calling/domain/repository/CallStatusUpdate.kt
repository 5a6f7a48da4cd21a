package com.belbeno.feature.calling.domain.repository

/**
 * Call status update notification
 */
data class CallStatusUpdate(
    val callId: String,
    val status: String,  // CallStatus as string
    val endedBy: String? = null,
    val timestamp: Long
)
