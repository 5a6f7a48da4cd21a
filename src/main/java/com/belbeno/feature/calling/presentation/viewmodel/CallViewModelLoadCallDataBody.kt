/*
 * Loads everything the call screen needs into the view model's UI state: the call's current status
 * when a call id is given, the healer's profile and user record, and the caller's user record. It
 * reads these from the call repository one after another, then writes them to `_uiState` in a
 * single update. Records that are missing or fail to load fall back to defaults. Only an exception
 * outside the status lookup ends the load with an error message.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import kotlinx.coroutines.flow.update

internal suspend fun CallViewModel.loadCallDataBody(
        userId: String,
        healerId: String,
        callType: ConnectionType,
        callId: String?,
    ) {
        try {
            Log.d("CallTest", " Loading call data | User: $userId, Healer: $healerId, Type: $callType, CallID: $callId")

            // The loading flag is set before any repository call, and both the success update and
            // the error update clear it again.
            _uiState.update { it.copy(isLoading = true) }

            // Load actual call state from Firestore if callId exists
            var actualCallState = CallState.IDLE
            // Without a call id, the call state stays IDLE.
            if (callId != null) {
                try {
                    val statusResult = callRepository.getCallStatus(callId)
                    val status = statusResult.getOrNull()
                    Log.d("CallTest", " Call status from Firestore: $status")

                    // Several stored statuses share one state: ACCEPTED shows as ACTIVE, and ENDED
                    // or DISCONNECTED show as COMPLETED. A null status from a failed result, or
                    // any unlisted string, gives IDLE.
                    actualCallState = when (status) {
                        "COMPLETED" -> CallState.COMPLETED
                        "CANCELLED" -> CallState.CANCELLED
                        "REJECTED" -> CallState.REJECTED
                        "NO_ANSWER" -> CallState.NO_ANSWER
                        "ACTIVE" -> CallState.ACTIVE
                        "ACCEPTED" -> CallState.ACTIVE
                        "RINGING" -> CallState.RINGING
                        "CONNECTING" -> CallState.CONNECTING
                        "ENDED" -> CallState.COMPLETED
                        "DISCONNECTED" -> CallState.COMPLETED
                        else -> CallState.IDLE
                    }
                } catch (e: Exception) {
                    // A failed status lookup is only logged, so loading goes on with IDLE.
                    Log.w("CallTest", " Could not load call status: ${e.message}")
                }
            }

            val healerResult = callRepository.getHealer(healerId)
            // The healer's name and photo come from this user record, looked up by the healer id,
            // while pricing comes from the healer profile above.
            val userResult = callRepository.getUser(healerId)
            val callerResult = callRepository.getUser(userId)

            val healerProfile = healerResult.getOrNull()
            val healerUser = userResult.getOrNull()
            val callerUser = callerResult.getOrNull()

            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    callId = callId ?: state.callId,
                    userId = userId,
                    userName = callerUser?.name ?: "Unknown",
                    userPhoto = callerUser?.photo,
                    userBalance = callerUser?.tokens ?: 0,
                    healerId = healerId,
                    healerName = healerUser?.name ?: "Unknown",
                    healerPhoto = healerUser?.photo,
                    callType = callType,
                    callState = actualCallState,
                    tokensPerMinute = when (callType) {
                        // With no pricing on the profile, a video call is priced at 20 tokens per
                        // minute, and audio and chat at 10.
                        ConnectionType.VIDEO -> healerProfile?.pricing?.videoChatRate ?: 20
                        ConnectionType.AUDIO -> healerProfile?.pricing?.audioCallRate ?: 10
                        ConnectionType.CHAT -> healerProfile?.pricing?.chatRate ?: 10
                    }
                )
            }

            Log.d("CallTest", " Call data loaded | Healer: ${healerUser?.name}, User: ${callerUser?.name}, Balance: ${callerUser?.tokens} tokens, callState: $actualCallState")
        } catch (e: Exception) {
            Log.e("CallTest", " Error loading call data: ${e.message}", e)
            // A null exception message is shown as the generic text.
            _uiState.update {
                it.copy(isLoading = false, error = e.message ?: "Failed to load call data")
            }
        }
    }
