package com.belbeno.feature.calling.domain.model

import com.belbeno.core.domain.model.ConnectionType

/**
 * Events that trigger state transitions in the call state machine
 */
sealed class CallEvent {
    /**
     * User initiates a call to a healer
     */
    data class InitiateCall(
        val healerId: String,
        val type: ConnectionType
    ) : CallEvent()

    /**
     * Incoming call accepted
     */
    object AcceptCall : CallEvent()

    /**
     * Incoming call rejected
     */
    object RejectCall : CallEvent()

    /**
     * Call cancelled before connection
     */
    object CancelCall : CallEvent()

    /**
     * Active call ended
     */
    object EndCall : CallEvent()

    /**
     * Connection established successfully
     */
    object Connected : CallEvent()

    /**
     * Connection lost
     */
    object Disconnected : CallEvent()

    /**
     * User's balance is insufficient for the call
     * @param required Required amount
     * @param available Available amount
     */
    data class BalanceInsufficient(
        val required: Int,
        val available: Int
    ) : CallEvent()

    /**
     * Validation failed
     * @param reason Description of the failure
     */
    data class ValidationFailed(val reason: String) : CallEvent()

    /**
     * No answer within the timeout period
     */
    object Timeout : CallEvent()

    /**
     * General error occurred during call
     * @param message Error description
     * @param throwable Optional exception that caused the error
     */
    data class Error(
        val message: String,
        val throwable: Throwable? = null
    ) : CallEvent()

    /**
     * Connection quality has changed
     */
    data class ConnectionQualityChanged(
        val quality: ConnectionQuality
    ) : CallEvent()

    /**
     * Network connection restored
     */
    object NetworkRestored : CallEvent()

    /**
     * Received SDP offer
     * @param sdp Session Description Protocol offer string
     */
    data class ReceivedOffer(val sdp: String) : CallEvent()

    /**
     * Received SDP answer
     * @param sdp Session Description Protocol answer string
     */
    data class ReceivedAnswer(val sdp: String) : CallEvent()

    /**
     * Received ICE candidate
     * @param candidate ICE candidate string
     * @param sdpMid Media stream identifier
     * @param sdpMLineIndex Media line index
     */
    data class ReceivedIceCandidate(
        val candidate: String,
        val sdpMid: String,
        val sdpMLineIndex: Int
    ) : CallEvent()
}
