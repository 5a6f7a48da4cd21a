@file:JvmName("CallStateKt")

package com.belbeno.feature.calling.domain.model

/**
 * Get display text for the state
 */
val CallState.displayText: String
    get() = when (this) {
        // The when has no else branch, so adding a CallState constant will not compile until it is
        // given a text here.
        CallState.IDLE -> "Ready"
        CallState.VALIDATING -> "Validating..."
        CallState.CREATING -> "Initiating call..."
        // SIGNALING and CONNECTING share the text "Connecting...", so this string alone cannot
        // tell the UI which of the two states it is in.
        CallState.SIGNALING -> "Connecting..."
        CallState.RINGING -> "Ringing..."
        CallState.INCOMING -> "Incoming call"
        CallState.CONNECTING -> "Connecting..."
        CallState.ACTIVE -> "Call active"
        CallState.RECONNECTING -> "Reconnecting..."
        CallState.ENDING -> "Ending call..."
        CallState.FINALIZING -> "Finalizing..."
        // Only COMPLETED says "Call ended"; the other terminal states name their cause instead.
        CallState.COMPLETED -> "Call ended"
        CallState.REJECTED -> "Call rejected"
        CallState.NO_ANSWER -> "No answer"
        CallState.CANCELLED -> "Call cancelled"
        CallState.FAILED -> "Call failed"
        CallState.INSUFFICIENT_BALANCE -> "Insufficient balance"
    }

// ============================================================
// Extension Properties
// ============================================================

/**
 * Check if the call is in the ACTIVE state
 */
val CallState.isActive: Boolean
    get() = this == CallState.ACTIVE

/**
 * Check if the call is currently ringing (outbound or incoming)
 */
val CallState.isRinging: Boolean
    get() = this == CallState.RINGING || this == CallState.INCOMING

/**
 * Check if the call is in a terminal state (call ended)
 */
val CallState.isTerminal: Boolean
    get() = this in listOf(
        CallState.COMPLETED,
        CallState.REJECTED,
        CallState.NO_ANSWER,
        CallState.CANCELLED,
        CallState.FAILED,
        CallState.INSUFFICIENT_BALANCE
    )

/**
 * Check if user can cancel the call
 */
val CallState.canCancel: Boolean
    get() = this in listOf(
        CallState.RINGING,
        CallState.SIGNALING,
        CallState.INCOMING
    )

/**
 * Check if user can end an active call
 */
val CallState.canEndCall: Boolean
    get() = this == CallState.ACTIVE || this == CallState.RECONNECTING
