package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import javax.inject.Inject

/**
 * RejectCallUseCase - Handles business logic for rejecting a call
 *
 * FLOW:
 * 1. Update call status to REJECTED
 * 2. Send rejection signal
 * 3. Remove call from the healer's queue
 * 4. Clear the call signal
 */
class RejectCallUseCase @Inject constructor(
    private val callRepository: ICallRepository,
    private val signalingRepository: ISignalingRepository
) {
    companion object {
        private const val TAG = "CallTest"
    }

    /**
     * Only the status update and the rejection signal decide the result. Queue and signal cleanup
     * failures are logged, and the method still returns success.
     */
    suspend operator fun invoke(callId: String, healerId: String): Result<Unit> {
        Log.d(TAG, "Healer $healerId rejecting call $callId")

        // Step 1: Update call status to REJECTED
        val updateStatusResult = callRepository.updateCallStatus(callId, "REJECTED")
        if (updateStatusResult.isFailure) {
            Log.e(TAG, " Failed to update call status: ${updateStatusResult.exceptionOrNull()?.message}")
            // The rejection signal is not sent when the status update fails. The repository's
            // failed Result is passed back unchanged.
            return updateStatusResult
        }

        // Step 2: Send rejection signal
        val rejectResult = signalingRepository.rejectCall(callId, healerId)
        if (rejectResult.isFailure) {
            Log.e(TAG, " Failed to send rejection signal: ${rejectResult.exceptionOrNull()?.message}")
            return rejectResult
        }

        // Step 3: Remove from healer's queue
        val queueResult = callRepository.removeFromHealerQueue(healerId, callId)
        // By this point the call is already REJECTED and signalled, so a leftover queue entry only
        // produces a warning.
        if (queueResult.isFailure) {
            Log.w(TAG, " Failed to remove from queue: ${queueResult.exceptionOrNull()?.message}")
        }

        // Step 4: Clear call signal
        val clearResult = signalingRepository.removeCallSignal(healerId, callId)
        if (clearResult.isFailure) {
            Log.w(TAG, " Failed to remove call signal: ${clearResult.exceptionOrNull()?.message}")
        }

        Log.d(TAG, " Call rejected successfully")
        return Result.success(Unit)
    }
}
