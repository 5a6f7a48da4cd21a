package com.belbeno.feature.calling.domain.model

/**
 * All possible states of a call during its lifecycle.
 *
 * State Categories:
 * - IDLE: No active call
 * - Outbound Setup: VALIDATING, CREATING, SIGNALING
 * - Ringing: RINGING (outbound), INCOMING (inbound)
 * - Connecting: CONNECTING
 * - Active: ACTIVE, RECONNECTING
 * - Ending: ENDING, FINALIZING
 * - Terminal: COMPLETED, REJECTED, NO_ANSWER, CANCELLED, FAILED, INSUFFICIENT_BALANCE
 */
enum class CallState {
    /**
     * No active call. This is the initial state and the state after a call completes/fails.
     */
    IDLE,

    // === OUTBOUND CALL SETUP ===

    /**
     * Validating call prerequisites.
     */
    VALIDATING,

    /**
     * Creating the call.
     */
    CREATING,

    /**
     * Connecting to signaling.
     */
    SIGNALING,

    /**
     * Outbound call delivered, waiting for answer.
     */
    RINGING,

    // === INBOUND CALL ===

    /**
     * Receiving an incoming call, waiting for user to accept or reject.
     * Equivalent to RINGING for the receiving party.
     */
    INCOMING,

    // === CONNECTING ===

    /**
     * Connection being established.
     */
    CONNECTING,

    // === ACTIVE CALL ===

    /**
     * Call is connected.
     */
    ACTIVE,

    /**
     * Connection temporarily lost, attempting to reconnect.
     */
    RECONNECTING,

    // === ENDING ===

    /**
     * Call is being ended.
     */
    ENDING,

    /**
     * Call is being finalized.
     */
    FINALIZING,

    // === TERMINAL STATES ===

    /**
     * Call completed successfully.
     */
    COMPLETED,

    /**
     * Call was rejected.
     */
    REJECTED,

    /**
     * No answer - call timed out while ringing.
     */
    NO_ANSWER,

    /**
     * Call was cancelled.
     */
    CANCELLED,

    /**
     * Call failed due to an error.
     */
    FAILED,

    /**
     * Call ended due to insufficient balance.
     */
    INSUFFICIENT_BALANCE;

    /**
     * Other names the screens use for the states above.
     */
    companion object {
        val ENDED = COMPLETED
        val CALL_COMPLETED = COMPLETED
        val CONNECTED = ACTIVE
        val IN_PROGRESS = ACTIVE
        val DECLINED = REJECTED
        val CANCELED = CANCELLED
    }
}
