/*
 * Ends a call by running fixed steps in order: it sends the end signal, closes the session record,
 * then records the token deduction, credits the healer, updates user stats, clears signaling and
 * queue entries, and sets the healer back to ONLINE in both Firestore and the Realtime Database.
 * The end signal goes out before the session is closed, so the other party is told even if closing
 * fails. Only a failed session close stops the flow and is returned. A failure in any later step
 * is logged and the flow goes on.
 */
package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.IChatRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/**
 * Firestore and the Realtime Database are used directly only to reset the healer's status in step
 * 9. The repositories handle every other step.
 */
class EndCallUseCase @Inject constructor(
    private val callRepository: ICallRepository,
    private val signalingRepository: ISignalingRepository,
    private val chatRepository: IChatRepository,
    private val firestore: FirebaseFirestore,
    private val realtimeDb: FirebaseDatabase
) {

    companion object {
        private const val TAG = "CallTest"
    }

    /**
     * callType is passed as the session type to both the earnings and stats calls. The result is a
     * failure only when endCallSession fails.
     */
    suspend operator fun invoke(
        callId: String,
        userId: String,
        healerId: String,
        durationMinutes: Int,
        tokensDeducted: Int,
        endedBy: String,
        callType: String = "VIDEO"
    ): Result<Unit> {
        Log.d(TAG, "")
        Log.d(TAG, " ENDING CALL")
        Log.d(TAG, "   CallID: $callId")
        Log.d(TAG, "   Duration: ${durationMinutes}min")
        Log.d(TAG, "   Tokens: $tokensDeducted")
        Log.d(TAG, "   Ended by: $endedBy")
        Log.d(TAG, "")

        // 1. Send end signal via Firebase (notifies the other party)
        val signalResult = signalingRepository.sendEndSignal(callId, endedBy)
        signalResult.onFailure {
            Log.e(TAG, " Failed to send end signal: ${it.message}")
        }.onSuccess {
            Log.d(TAG, " End signal sent - other party will be notified")
        }

        // 2. End call session in Firestore
        val endResult = callRepository.endCallSession(callId, durationMinutes, tokensDeducted, endedBy)
        endResult.onFailure {
            Log.w(TAG, " Failed to end call session: ${it.message}")
            // The return is inside the inline onFailure lambda, so it leaves invoke itself. Steps
            // 3 to 9 are then skipped, including signaling cleanup and the healer status reset.
            return endResult
        }

        Log.d(TAG, " Call session ended in Firestore")

        // 3. Create user transaction (record of tokens deducted)
        if (tokensDeducted > 0) {
            val description = "Call with healer ($durationMinutes minutes)"
            callRepository.createTransaction(userId, healerId, callId, tokensDeducted, description)
                .onFailure {
                    Log.e(TAG, "Failed to create user transaction: ${it.message}")
                }
                .onSuccess {
                    Log.d(TAG, " Created user transaction (deduction): $it")
                }
        }

        // 4. Credit healer with 100% of call cost (fee deducted at withdrawal)
        if (durationMinutes > 0 && tokensDeducted > 0) {
            // The try block catches exceptions thrown by the call itself. Failures returned inside
            // the Result are handled by onFailure instead.
            try {
                chatRepository.creditHealerEarnings(
                    healerId = healerId,
                    userId = userId,
                    callId = callId,
                    sessionType = callType,
                    durationMinutes = durationMinutes,
                    tokensEarned = tokensDeducted,
                    platformFeePercent = 0
                ).onSuccess { earnings ->
                    Log.d(TAG, " Credited healer earnings: ${earnings.netEarnings} tokens (100% - fee at withdrawal)")
                }.onFailure { error ->
                    Log.w(TAG, " Failed to credit healer earnings: ${error.message}")
                }
            } catch (e: Exception) {
                Log.e(TAG, " Error crediting healer earnings: ${e.message}")
            }
        }

        // 5. Update user stats
        try {
            // Unlike steps 3 and 4, stats are updated even when the duration or token count is
            // zero.
            val statsResult = callRepository.updateUserStats(
                userId = userId,
                sessionType = callType,
                durationMinutes = durationMinutes,
                tokensSpent = tokensDeducted
            )
            statsResult.onSuccess {
                Log.d(TAG, " Updated user stats: +1 $callType, +$durationMinutes mins, +$tokensDeducted tokens")
            }.onFailure {
                Log.w(TAG, " Failed to update user stats: ${it.message}")
            }
        } catch (e: Exception) {
            Log.e(TAG, " Error updating user stats: ${e.message}")
        }

        // 6. Cleanup signaling data
        signalingRepository.cleanupSignaling(callId)
            .onFailure { Log.e(TAG, "Failed to cleanup signaling: ${it.message}") }

        // 7. Remove from healer's queue
        callRepository.removeFromHealerQueue(healerId, callId)
            .onFailure { Log.e(TAG, "Failed to remove from queue: ${it.message}") }

        // 8. Remove incoming call signal from Firebase Realtime DB
        signalingRepository.removeCallSignal(healerId, callId)
            .onFailure { Log.e(TAG, " Failed to remove call signal: ${it.message}") }
            .onSuccess { Log.d(TAG, " Removed call signal from Firebase Realtime DB") }

        // 9. Reset healer status to ONLINE
        try {
            Log.d(TAG, " Resetting healer $healerId status to ONLINE...")

            // Reset Firestore
            firestore.collection("healer_profiles")
                .document(healerId)
                .update(
                    mapOf(
                        "status" to "ONLINE",
                        "onCall" to false,
                        "online" to true,
                        "active" to true,
                        "currentCallId" to null
                    )
                ).await()

            // Reset Realtime Database AND re-register onDisconnect handler
            realtimeDb.getReference("healer_status").child(healerId).apply {
                // Re-set healer as ONLINE
                setValue(
                    mapOf(
                        "status" to "ONLINE",
                        "online" to true,
                        "lastActiveAt" to ServerValue.TIMESTAMP
                    )
                ).await()

                // Mark the healer OFFLINE when the connection drops
                onDisconnect().setValue(
                    mapOf(
                        "status" to "OFFLINE",
                        "online" to false,
                        "lastActiveAt" to ServerValue.TIMESTAMP
                    )
                )
            }
            Log.d(TAG, " Healer status reset to ONLINE with disconnect handler")
        } catch (e: Exception) {
            Log.e(TAG, " Failed to reset healer status: ${e.message}")
        }

        // Success is reported even if any of steps 3 to 9 failed, because those failures are only
        // logged.
        Log.d(TAG, " Call ended successfully - all cleanup complete")
        return Result.success(Unit)
    }
}
