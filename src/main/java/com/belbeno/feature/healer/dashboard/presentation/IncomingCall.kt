/*
 * Immutable description of an incoming call: caller identity, optional photo, connection type and
 * timestamp.
 */
package com.belbeno.feature.healer.dashboard.presentation

import com.belbeno.core.domain.model.ConnectionType

data class IncomingCall(
    val callId: String,
    val userId: String,
    val userName: String,
    val userPhoto: String?,
    val callType: ConnectionType,
    val timestamp: Long
)
