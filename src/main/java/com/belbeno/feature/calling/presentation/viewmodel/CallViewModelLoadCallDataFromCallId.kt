/*
 * Loads one call session into the call screen's UI state. It marks the state as loading, waits for
 * the first non-null session for the callId, fetches the caller's and healer's profiles, and maps
 * session and profile data into a single state update. A missing session or any thrown exception
 * ends loading with an error message instead of call data. Comparing the current user's id with
 * the session's userId sets isViewerUser, which tells the caller side apart from the healer side.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads call data from callId
 *
 * @param callId The call session ID
 * @param currentUserId Current user's ID
 */
fun CallViewModel.loadCallDataFromCallIdRequest(
    callId: String,
    currentUserId: String
) {
    viewModelScope.launch {
        try {
            Log.d("CallTest", " Loading call data from callId: $callId")
            // callId is stored before the first suspension, so it stays in state even when the
            // lookup later fails.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    callId = callId
                )
            }

            // Fetch call session details from repository
            val callSession = callRepository.observeCallSession(callId).firstOrNull { it != null }

            // firstOrNull suspends until a non-null session arrives, so null here only means the
            // stream completed without emitting one.
            if (callSession == null) {
                Log.w("CallTest", " Call session not found for callId: $callId")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Call session not found"
                    )
                }
                return@launch
            }

            Log.d("CallTest", " Received call session data: ${callSession.id}")

            // Load user & healer profiles
            val userProfile = callRepository.getUser(callSession.userId).getOrNull()
            // Each lookup returns a Result, and getOrNull turns a failed lookup into null. Names
            // and photos then fall back to the copies stored on the session instead of the load
            // being aborted.
            val healerUserProfile = callRepository.getUser(callSession.healerId).getOrNull()
            val healerProfile = callRepository.getHealer(callSession.healerId).getOrNull()

            // Determine if current user is the viewer (regular user) or healer
            val isViewerUser = (currentUserId == callSession.userId)

            // Update UI state with mapped data
            _uiState.update {
                // Balance falls back to 0 when the user profile is missing. ConnectionType.valueOf
                // needs an exact constant name, so an unknown type throws and ends in the catch
                // below as an error. Status is upper-cased before mapping: "accepted" becomes
                // ACTIVE, "ended" and "disconnected" both become COMPLETED, and any unlisted
                // status becomes IDLE.
                val updatedState = it.copy(
                    isLoading = false,
                    callId = callSession.id,
                    userId = callSession.userId,
                    userName = userProfile?.name ?: callSession.userName,
                    userPhoto = userProfile?.photo ?: callSession.userPhoto,
                    userBalance = userProfile?.tokens ?: 0,
                    healerId = callSession.healerId,
                    healerName = healerUserProfile?.name ?: callSession.healerName,
                    healerPhoto = healerUserProfile?.photo ?: callSession.healerPhoto,
                    callType = ConnectionType.valueOf(callSession.type),
                    tokensPerMinute = callSession.pricePerMinute,
                    callState = when (callSession.status.uppercase()) {
                        "RINGING" -> CallState.RINGING
                        "ACCEPTED" -> CallState.ACTIVE
                        "ACTIVE" -> CallState.ACTIVE
                        "REJECTED" -> CallState.REJECTED
                        "CANCELLED" -> CallState.CANCELLED
                        "ENDED" -> CallState.COMPLETED
                        "CONNECTING" -> CallState.CONNECTING
                        "DISCONNECTED" -> CallState.COMPLETED
                        "NO_ANSWER" -> CallState.NO_ANSWER
                        "COMPLETED" -> CallState.COMPLETED
                        else -> CallState.IDLE
                    },
                    isViewerUser = isViewerUser
                )
                updatedState
            }

            Log.d("CallTest", " Call data loaded from session | Tokens/min: ${callSession.pricePerMinute} | isViewerUser: $isViewerUser")
        } catch (ex: Exception) {
            Log.e("CallTest", " Error loading call data from callId: ${ex.message}", ex)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = ex.message ?: "Failed to load call data"
                )
            }
        }
    }
}
