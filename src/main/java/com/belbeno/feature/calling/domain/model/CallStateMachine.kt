package com.belbeno.feature.calling.domain.model

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Finite State Machine for managing call state transitions.
 *
 * This class enforces valid state transitions and handles events to move
 * between states during the call lifecycle.
 */
class CallStateMachine {

    companion object {
        private const val TAG = "CallTest"

        /**
         * Define valid transitions from each state.
         * Key: current state, Value: list of states that can be transitioned to
         */
        private val validTransitions: Map<CallState, List<CallState>> = mapOf(
            // Starting points
            CallState.IDLE to listOf(
                CallState.VALIDATING,   // User initiates outbound call
                CallState.INCOMING,     // Receiving inbound call
                CallState.CONNECTING    // Inbound call accepted (processEvent's AcceptCall)
            ),

            // Outbound call setup
            CallState.VALIDATING to listOf(
                CallState.CREATING,           // Validation passed
                CallState.INSUFFICIENT_BALANCE, // No balance
                CallState.FAILED              // Validation error
            ),
            CallState.CREATING to listOf(
                CallState.SIGNALING,   // Call created
                CallState.FAILED       // Creation error
            ),
            CallState.SIGNALING to listOf(
                CallState.RINGING,     // Connected to signaling
                CallState.FAILED,      // Connection error
                CallState.CANCELLED    // User cancelled
            ),
            CallState.RINGING to listOf(
                CallState.CONNECTING,  // Focal answered
                CallState.NO_ANSWER,   // Timeout
                CallState.REJECTED,    // Focal rejected
                CallState.CANCELLED,   // User cancelled
                CallState.FAILED       // Error
            ),

            // Inbound call
            CallState.INCOMING to listOf(
                CallState.CONNECTING,  // User accepted
                CallState.REJECTED,    // User rejected
                CallState.NO_ANSWER,   // Timeout
                CallState.FAILED       // Error
            ),

            // Connecting
            CallState.CONNECTING to listOf(
                CallState.ACTIVE,      // Connected
                CallState.FAILED,      // Connection error
                CallState.CANCELLED    // User cancelled
            ),

            // Active call
            CallState.ACTIVE to listOf(
                CallState.RECONNECTING,           // Network issue
                CallState.ENDING,                 // User/remote ended
                CallState.INSUFFICIENT_BALANCE,   // Balance ran out during call
                CallState.FAILED                  // Critical error
            ),
            CallState.RECONNECTING to listOf(
                CallState.ACTIVE,      // Reconnected
                CallState.ENDING,      // Call ended while reconnecting
                CallState.FAILED       // Reconnection failed
            ),

            // Ending
            CallState.ENDING to listOf(
                CallState.FINALIZING   // Cleanup started
            ),
            CallState.FINALIZING to listOf(
                CallState.COMPLETED,   // Finalization done
                CallState.FAILED       // Finalization error
            ),

            // Terminal states can transition back to IDLE
            CallState.COMPLETED to listOf(CallState.IDLE),
            CallState.REJECTED to listOf(CallState.IDLE),
            CallState.NO_ANSWER to listOf(CallState.IDLE),
            CallState.CANCELLED to listOf(CallState.IDLE),
            CallState.FAILED to listOf(CallState.IDLE),
            CallState.INSUFFICIENT_BALANCE to listOf(CallState.IDLE)
        )
    }

    /**
     * Starts in IDLE, the only state from which a call can begin.
     */
    private val _currentState = MutableStateFlow(CallState.IDLE)
    val currentState: StateFlow<CallState> = _currentState.asStateFlow()

    /**
     * Holds the event of the latest accepted transition; null at start, after reset, or when
     * transitionTo was called without an event.
     */
    private val _lastEvent = MutableStateFlow<CallEvent?>(null)
    val lastEvent: StateFlow<CallEvent?> = _lastEvent.asStateFlow()

    /**
     * Get the current state value (non-suspending)
     */
    val currentStateValue: CallState
        get() = _currentState.value

    /**
     * Attempt to transition to a new state.
     *
     * @param newState The target state
     * @param event The event that triggered this transition (for logging)
     * @return true if transition was successful, false if invalid
     */
    fun transitionTo(newState: CallState, event: CallEvent? = null): Boolean {
        val current = _currentState.value
        // Every CallState has an entry today; with the empty fallback, a state added without an
        // entry can only be re-entered, never left, through transitionTo.
        val validTargets = validTransitions[current] ?: emptyList()

        // Staying in the same state is always accepted even though no entry lists a state as its
        // own target; it still logs and replaces lastEvent.
        if (newState !in validTargets && newState != current) {
            Log.w(TAG, "Invalid transition: $current -> $newState (event: ${event?.eventName})")
            return false
        }

        Log.d(TAG, "State transition: $current -> $newState (event: ${event?.eventName})")
        // The state is published before lastEvent, so a collector woken by currentState may still
        // read the previous event.
        _currentState.value = newState
        _lastEvent.value = event
        return true
    }

    /**
     * Process an event and transition to the appropriate state.
     * This method handles the logic for determining the target state
     * based on the event type and current state.
     *
     * @param event The event to process
     * @return The target state for the event, or null if the event maps to no state
     */
    fun processEvent(event: CallEvent): CallState? {
        val current = _currentState.value

        // Branches are checked top to bottom and the first match wins, so the "!is" catch-all
        // branches rely on the specific checks above them. From a terminal state any event at all
        // resets to IDLE.
        val targetState = when {
            // Outbound call initiation
            current == CallState.IDLE && event is CallEvent.InitiateCall -> CallState.VALIDATING

            // Inbound call acceptance
            current == CallState.IDLE && event is CallEvent.AcceptCall -> CallState.CONNECTING

            // Validation results
            current == CallState.VALIDATING && event is CallEvent.ValidationFailed -> CallState.FAILED
            current == CallState.VALIDATING && event is CallEvent.BalanceInsufficient -> CallState.INSUFFICIENT_BALANCE
            // Must stay below the BalanceInsufficient branch, which it would otherwise swallow;
            // any other event here, such as Timeout, moves on to CREATING.
            current == CallState.VALIDATING && event !is CallEvent.ValidationFailed -> CallState.CREATING

            // Creation results
            current == CallState.CREATING && event is CallEvent.Error -> CallState.FAILED
            current == CallState.CREATING && event !is CallEvent.Error -> CallState.SIGNALING

            // Signaling results
            current == CallState.SIGNALING && event is CallEvent.CancelCall -> CallState.CANCELLED
            current == CallState.SIGNALING && event is CallEvent.Error -> CallState.FAILED
            // CancelCall is caught above, so every event other than CancelCall and Error, e.g.
            // Timeout, advances SIGNALING to RINGING.
            current == CallState.SIGNALING && event !is CallEvent.Error -> CallState.RINGING

            // Ringing state (outbound)
            current == CallState.RINGING && event is CallEvent.AcceptCall -> CallState.CONNECTING
            // RINGING has no catch-all: an unlisted event such as Connected falls to else, returns
            // null and leaves the state alone.
            current == CallState.RINGING && event is CallEvent.RejectCall -> CallState.REJECTED
            current == CallState.RINGING && event is CallEvent.Timeout -> CallState.NO_ANSWER
            current == CallState.RINGING && event is CallEvent.CancelCall -> CallState.CANCELLED
            current == CallState.RINGING && event is CallEvent.Error -> CallState.FAILED

            // Incoming call state
            current == CallState.INCOMING && event is CallEvent.AcceptCall -> CallState.CONNECTING
            current == CallState.INCOMING && event is CallEvent.RejectCall -> CallState.REJECTED
            // INCOMING has no CancelCall branch, so cancelling an incoming call returns null and
            // changes nothing.
            current == CallState.INCOMING && event is CallEvent.Timeout -> CallState.NO_ANSWER
            current == CallState.INCOMING && event is CallEvent.Error -> CallState.FAILED

            // Connecting state
            current == CallState.CONNECTING && event is CallEvent.Connected -> CallState.ACTIVE
            current == CallState.CONNECTING && event is CallEvent.CancelCall -> CallState.CANCELLED
            current == CallState.CONNECTING && event is CallEvent.Error -> CallState.FAILED

            // Active call state
            current == CallState.ACTIVE && event is CallEvent.EndCall -> CallState.ENDING
            current == CallState.ACTIVE && event is CallEvent.Disconnected -> CallState.RECONNECTING
            current == CallState.ACTIVE && event is CallEvent.BalanceInsufficient -> CallState.INSUFFICIENT_BALANCE
            current == CallState.ACTIVE && event is CallEvent.Error -> CallState.FAILED

            // Reconnecting state
            current == CallState.RECONNECTING && event is CallEvent.NetworkRestored -> CallState.ACTIVE
            current == CallState.RECONNECTING && event is CallEvent.Connected -> CallState.ACTIVE
            current == CallState.RECONNECTING && event is CallEvent.EndCall -> CallState.ENDING
            current == CallState.RECONNECTING && event is CallEvent.Error -> CallState.FAILED

            // Ending state
            current == CallState.ENDING && event is CallEvent.Error -> CallState.FAILED
            // Any non-Error event advances ENDING and FINALIZING one step each, so two more events
            // after EndCall reach COMPLETED.
            current == CallState.ENDING && event !is CallEvent.Error -> CallState.FINALIZING

            // Finalizing state
            current == CallState.FINALIZING && event is CallEvent.Error -> CallState.FAILED
            current == CallState.FINALIZING && event !is CallEvent.Error -> CallState.COMPLETED

            // Reset from terminal states
            current.isTerminal -> CallState.IDLE

            else -> null
        }

        // A null target means the event does not apply here and nothing changes; the same-state
        // check skips a call that would only replace lastEvent.
        if (targetState != null && targetState != current) {
            // The result is dropped, so a target missing from validTransitions is still returned
            // while the state stays put.
            transitionTo(targetState, event)
        }
        // Compare currentStateValue to learn whether the state actually moved.
        return targetState
    }

    /**
     * Reset the state machine to IDLE state.
     */
    fun reset() {
        // Skips validTransitions and reaches IDLE from any state, even mid-call, also clearing
        // lastEvent.
        Log.d(TAG, "Resetting state machine")
        _currentState.value = CallState.IDLE
        _lastEvent.value = null
    }

    /**
     * Check if a transition to the target state is valid from current state.
     */
    fun isTransitionValid(from: CallState, to: CallState): Boolean {
        // Unlike transitionTo, this returns false for from == to, since no state lists itself as a
        // target.
        return to in (validTransitions[from] ?: emptyList())
    }
}
