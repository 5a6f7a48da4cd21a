/*
 * Starts an outgoing call from CallViewModel by calling initiateCallUseCase and then turning the
 * outcome into UI state through _uiState.update. Before the call it sets loading. Afterwards it
 * takes one of three paths: it tears the new session down if the user already left, it records the
 * session as RINGING, or it maps the failure to a user-facing message. A failure can arrive as a
 * failed Result or as a thrown exception. Both go through the same substring rules, and
 * cancellation is dropped silently.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.core.domain.model.ConnectionType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/**
 * Initiates a call - for initial call setup
 * Creates call session
 */
internal suspend fun CallViewModel.initiateCallRequest(userId: String, healerId: String, type: ConnectionType) {
    try {
        // Print call initiation details
        android.util.Log.d("CallTest", " INITIATING CALL | User: $userId → Healer: $healerId | Type: $type")

        // Loading is raised before the suspend call. Only the success and failure branches below
        // set it back to false.
        _uiState.update { it.copy(isLoading = true) }

        // A failure returned inside the Result is handled by the else branch further down. An
        // exception thrown from here skips that branch and lands in the outer catch instead.
        val result = initiateCallUseCase(
            userId = userId,
            healerId = healerId,
            type = type
        )

        // Check if user is still on this screen or navigating away
        if (_uiState.value.isMinimizingToBackground ||
            _uiState.value.callState == com.belbeno.feature.calling.domain.model.CallState.CANCELLED) {
            // This state is read after the await, so it reflects anything the user did while
            // initiation was in flight.
            android.util.Log.d("CallTest", " Call initiation completed but user already navigated away - cleaning up")
            // Clean up the call
            result.getOrNull()?.let { callSession ->
                try {
                    // Each step runs on its own, so if one throws, the later ones still run,
                    // including the RTDB status write.
                    runCatching { callRepository.updateCallStatus(callSession.id, "CANCELLED") }
                        .onFailure { android.util.Log.e("CallTest", " Error cleaning up cancelled call: ${it.message}") }
                    runCatching { callRepository.removeFromHealerQueue(healerId, callSession.id) }
                        .onFailure { android.util.Log.e("CallTest", " Error cleaning up cancelled call: ${it.message}") }
                    runCatching { signalingRepository.removeCallSignal(healerId, callSession.id) }
                        .onFailure { android.util.Log.e("CallTest", " Error cleaning up cancelled call: ${it.message}") }
                    // Update RTDB call status
                    val cancelStatusMap = mapOf(
                        "status" to "CANCELLED",
                        "endedBy" to userId,
                        "timestamp" to System.currentTimeMillis()
                    )
                    // This write sits outside runCatching. A throw here or from setValue is caught
                    // by the inner catch below and only logged, so it never reaches the outer
                    // error handling.
                    val statusRef = realtimeDb.getReference("call_status/${callSession.id}")
                    statusRef.setValue(cancelStatusMap)
                    android.util.Log.d("CallTest", " RTDB call_status updated to CANCELLED for: ${callSession.id}")
                } catch (e: Exception) {
                    android.util.Log.e("CallTest", " Error cleaning up cancelled call: ${e.message}")
                }
            }
            // Returning here skips the RINGING update, so callId is never stored. isLoading also
            // stays as it was set at the start.
            return
        }

        if (result.isSuccess) {
            // getOrNull is read only after isSuccess was checked, so it holds the session the use
            // case returned.
            val callSession = result.getOrNull()!!
            _uiState.update {
                it.copy(
                    isLoading = false,
                    callId = callSession.id,
                    callState = com.belbeno.feature.calling.domain.model.CallState.RINGING,
                    healerId = healerId,
                    callType = type
                )
            }
            android.util.Log.d("CallTest", " CALL INITIATED | CallID: ${callSession.id} | State: RINGING")

            // Setup disconnect handler for ringing call
            try {
                // A failure here is only logged as a warning. The state set above still stays
                // RINGING.
                signalingRepository.setupDisconnectHandler(callSession.id, "USER_DISCONNECTED_RINGING")
                android.util.Log.d("CallTest", " Disconnect handler setup for RINGING call: ${callSession.id}")
            } catch (e: Exception) {
                android.util.Log.w("CallTest", " Failed to setup ringing disconnect handler: ${e.message}")
            }
        } else {
            // The fixed text is used when there is no exception or when the exception has no
            // message.
            val error = result.exceptionOrNull()?.message ?: "Failed to initiate call"
            android.util.Log.e("CallTest", " CALL FAILED | Error: $error")

            // Show specific error messages for healer availability
            val displayError = when {
                // Substrings are checked in order and the first match wins. For example, a message
                // containing both "HEALER_BUSY" and "Insufficient balance" shows the busy text. A
                // message that matches nothing is shown unchanged.
                error.contains("HEALER_BUSY") ->
                    "Healer is currently on another call. Please try again in a few minutes."
                error.contains("Insufficient balance") ->
                    "Insufficient balance. Please recharge your wallet."
                error.contains("Healer is not available") ->
                    "Healer is currently offline. Please try again later."
                else -> error
            }

            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = displayError
                )
            }
        }
    } catch (e: Exception) {
        // Don't show error if cancelled - user intentionally cancelled
        if (e is CancellationException) {
            // This returns without any state update, so no error is shown and isLoading is not
            // reset.
            android.util.Log.d("CallTest", " Call initiation cancelled by user")
            return
        }

        val error = e.message ?: "Unknown error"
        android.util.Log.e("CallTest", " EXCEPTION | Error initiating call: $error", e)

        // Show specific error messages
        val displayError = when {
            // These are the same substring rules as in the failed-Result branch, so a thrown
            // exception and a returned failure show identical text.
            error.contains("HEALER_BUSY") ->
                "Healer is currently on another call. Please try again in a few minutes."
            error.contains("Insufficient balance") ->
                "Insufficient balance. Please recharge your wallet."
            error.contains("Healer is not available") ->
                "Healer is currently offline. Please try again later."
            else -> error
        }

        _uiState.update {
            it.copy(
                isLoading = false,
                error = displayError
            )
        }
    }
}
