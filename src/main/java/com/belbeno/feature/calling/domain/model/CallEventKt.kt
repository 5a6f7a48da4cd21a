@file:JvmName("CallEventKt")

package com.belbeno.feature.calling.domain.model

/**
 * Get event name for logging
 */
val CallEvent.eventName: String
    get() = when (this) {
        is CallEvent.InitiateCall -> "InitiateCall(type=${type.name})"
        is CallEvent.CancelCall -> "CancelCall"
        is CallEvent.EndCall -> "EndCall"
        is CallEvent.AcceptCall -> "AcceptCall"
        is CallEvent.RejectCall -> "RejectCall"
        is CallEvent.Timeout -> "Timeout"
        is CallEvent.Connected -> "Connected"
        is CallEvent.Disconnected -> "Disconnected"
        is CallEvent.NetworkRestored -> "NetworkRestored"
        is CallEvent.Error -> "Error($message)"
        is CallEvent.BalanceInsufficient -> "BalanceInsufficient(need=$required, have=$available)"
        is CallEvent.ValidationFailed -> "ValidationFailed($reason)"
        is CallEvent.ReceivedOffer -> "ReceivedOffer"
        is CallEvent.ReceivedAnswer -> "ReceivedAnswer"
        is CallEvent.ReceivedIceCandidate -> "ReceivedIceCandidate"
        is CallEvent.ConnectionQualityChanged -> "ConnectionQualityChanged(${quality.name})"
    }
