package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.domain.model.CallState
import kotlinx.coroutines.flow.update

/**
 * Accepts an incoming call identified by [callId] on behalf of the healer
 * [healerId]. Updates the UI state to ACTIVE on success, or to CANCELLED if the
 * call has already reached a terminal state. Launched from [CallViewModel.acceptCall].
 */
internal suspend fun CallViewModel.acceptCallRequest(callId: String, healerId: String) {
    try {
        Log.d("CallTest", " Accepting call: $callId")

        // [STEP 1] CHECK CURRENT CALL STATUS BEFORE ACCEPTING
        val currentStatus = callRepository.getCallStatus(callId).getOrNull()

        val terminalStatuses = listOf(
            "REJECTED", "CANCELLED", "COMPLETED",
            "NO_ANSWER", "ENDED"
        )

        // getOrNull turns a failed status lookup into null, which is not in the list, so the
        // accept still goes ahead when the status cannot be read.
        if (currentStatus in terminalStatuses) {
            Log.w("CallTest", " Cannot accept call - already in terminal state: $currentStatus")
            _uiState.update {
                it.copy(callState = CallState.CANCELLED, infoMessage = "This call has already ended")
            }
            stopRingtoneService()
            cancelIncomingCallNotification()
            isAcceptingCall = false
            return
        }

        // Continue with normal accept logic
        _uiState.update { it.copy(isLoading = true) }
        // Ringing is stopped before the accept request, so it stops even when that request fails.
        cancelIncomingCallNotification()
        stopRingtoneService()

        val result = acceptCallUseCase(callId = callId, healerId = healerId)

        if (result.isSuccess) {
            _uiState.update { it.copy(isLoading = false, callId = callId, callState = CallState.ACTIVE, isAccepted = true, isNavigatingToActiveScreen = true) }
            Log.d("CallTest", " Call accepted successfully")
        } else {
            Log.e("CallTest", " Failed to accept call: ${result.exceptionOrNull()?.message}")
            _uiState.update { it.copy(isLoading = false, error = "Failed to accept call") }
            // isAcceptingCall is cleared on every failure path so a retry can run; after a
            // successful accept it stays set.
            isAcceptingCall = false
        }

    } catch (e: Exception) {
        Log.e("CallTest", " Exception accepting call: ${e.message}", e)
        _uiState.update { it.copy(isLoading = false, error = e.message ?: "Unknown error") }
        isAcceptingCall = false
    }
}
