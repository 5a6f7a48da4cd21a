package com.belbeno.feature.calling.domain.repository

import com.belbeno.core.domain.model.ConnectionType

/**
 * Call signal for healer notification
 */
data class CallSignal(
    val callId: String,
    val userId: String,
    val healerId: String,
    val callType: ConnectionType,
    val timestamp: Long,
    val userName: String? = null,
    val userPhoto: String? = null
)
