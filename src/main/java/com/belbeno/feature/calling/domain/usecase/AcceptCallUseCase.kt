package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Use case for healer to accept an incoming call
 * Updates call status and sends acceptance signal to caller
 */
@StabilityInferred(parameters = 0)
class AcceptCallUseCase @Inject constructor(
    private val callRepository: ICallRepository,
    private val signalingRepository: ISignalingRepository,
    private val firestore: FirebaseFirestore,
    private val realtimeDb: FirebaseDatabase
) {
    companion object {
        private const val TAG = "CallTest"
    }

    /**
     * Accept an incoming call from a user
     * @param callId The call ID of the incoming call
     * @param healerId The healer accepting the call
     * @return Result of the operation
     */
    suspend operator fun invoke(
        callId: String,
        healerId: String
    ): Result<Unit> {
        Log.d(TAG, "Healer $healerId accepting call $callId")

        // 1. Update call status to CONNECTING
        val updateResult = callRepository.updateCallStatus(callId, "CONNECTING")
        // Steps 1 and 2 are the only ones whose failure aborts. If this update fails, nothing has
        // been signalled yet and the caller gets that error.
        if (updateResult.isFailure) {
            Log.e(TAG, "Failed to update call status: ${updateResult.exceptionOrNull()?.message}")
            // The `!!` cannot throw: `isFailure` guarantees that `exceptionOrNull()` is non-null.
            return Result.failure(updateResult.exceptionOrNull()!!)
        }

        // 2. Send acceptance signal to user
        val signalResult = signalingRepository.acceptCall(callId, healerId)
        if (signalResult.isFailure) {
            Log.e(TAG, "Failed to send acceptance signal: ${signalResult.exceptionOrNull()?.message}")
            // Reaching here means the status is already CONNECTING. Nothing in this method reverts
            // it.
            return Result.failure(signalResult.exceptionOrNull()!!)
        }

        // 3. Remove call from pending queue
        val queueResult = callRepository.removeFromHealerQueue(healerId, callId)
        if (queueResult.isFailure) {
            // Queue and signal cleanup failures are only logged. The call still counts as
            // accepted.
            Log.w(TAG, " Failed to remove from queue: ${queueResult.exceptionOrNull()?.message}")
            // Continue anyway
        }

        // 4. Remove the call signal from healer
        val removeSignalResult = signalingRepository.removeCallSignal(healerId, callId)
        if (removeSignalResult.isFailure) {
            Log.w(TAG, " Failed to remove call signal: ${removeSignalResult.exceptionOrNull()?.message}")
            // Continue anyway
        }

        // 5. Set healer status to ON_CALL (busy in call)
        try {
            // Both writes share one try. If the Firestore `update` fails, for example because the
            // document is missing, the Realtime Database write is skipped.
            Log.d(TAG, " Setting healer $healerId status to ON_CALL...")

            // Update Firestore
            firestore.collection("healer_profiles")
                .document(healerId)
                .update(
                    mapOf(
                        "status" to "ON_CALL",
                        "onCall" to true,
                        "online" to true,
                        "active" to true,
                        "currentCallId" to callId
                    )
                )
                .await()

            // Update Realtime Database
            realtimeDb.getReference("healer_status")
                .child(healerId)
                .setValue(mapOf(
                    "status" to "ON_CALL",
                    "online" to true,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                ))
                .await()

            // `setValue` replaces the whole `healer_status/healerId` node, so keys other than
            // these three are dropped. The server fills in `lastActiveAt`.
            Log.d(TAG, " Healer status set to ON_CALL")
        } catch (e: Exception) {
            Log.w(TAG, " Failed to set healer status to ON_CALL: ${e.message}")
            // Continue anyway
        }

        Log.d(TAG, " Call accepted successfully")
        // Success is returned even when steps 3 to 5 failed.
        return Result.success(Unit)
    }
}
