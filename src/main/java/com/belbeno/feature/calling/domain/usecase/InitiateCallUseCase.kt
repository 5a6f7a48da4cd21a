/*
 * Starts a call from a user to a healer as a fixed sequence of repository calls, returning the
 * created CallSession or a failure. It first clears the user's leftover calls, validates, and
 * checks that the healer has no active call, then creates the session priced at the validated
 * healer rate. A second busy check that excludes the new session's own id catches a competing
 * caller who got in between; on a hit our session is cancelled and ended. Only then is the signal
 * sent and the session queued, and failures in those last two steps are logged without failing the
 * result.
 */
package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import com.belbeno.core.domain.model.CallSession
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import javax.inject.Inject

class InitiateCallUseCase @Inject constructor(
    private val callRepository: ICallRepository,
    private val signalingRepository: ISignalingRepository
) {
    companion object {
        private const val TAG = "CallTest"
    }

    suspend operator fun invoke(
        userId: String,
        healerId: String,
        type: ConnectionType
    ): Result<CallSession> {
        Log.d(TAG, "")
        Log.d(TAG, " INITIATING $type CALL")
        Log.d(TAG, "   User: $userId")
        Log.d(TAG, "   Healer: $healerId")
        Log.d(TAG, "")

        // Clean up any stuck/orphaned calls before starting new one
        Log.d("CallTest", "Step 0: Cleaning up any stuck calls...")
        // Its result is not checked, so a failed cleanup does not stop the call.
        callRepository.cleanupUserCalls(userId)

        // Step 1: Validate preconditions
        Log.d(TAG, "Step 1: Validating preconditions...")
        val validationResult = callRepository.validateCallPreconditions(userId, healerId, type)

        if (validationResult.isFailure) {
            val error = validationResult.exceptionOrNull()
            Log.e(TAG, " Validation failed: ${error?.message}")
            // A failed Result that carries no exception still fails, with a generic message.
            return Result.failure(error ?: Exception("Validation failed"))
        }

        val validation = validationResult.getOrNull()
        // A successful validation can still reject the call through isValid, and its failureReason
        // becomes the error message.
        if (validation == null || !validation.isValid) {
            val error = Exception(validation?.failureReason ?: "Validation failed")
            Log.e(TAG, "Call validation failed: ${error.message}")
            return Result.failure(error)
        }

        Log.d(TAG, " Validation passed | Balance: ${validation.userBalance} tokens, Healer available: ${validation.healerAvailable}, Rate: ₹${validation.healerRate}/min")

        // Step 1.5: Check if healer is busy (another user might be calling them)
        Log.d("CallTest", "Step 1.5: Checking if healer is busy...")
        val healerBusyResult = callRepository.isHealerBusy(healerId)
        // Only an explicit true blocks the call; a failed busy lookup reads as null and lets the
        // call go ahead.
        if (healerBusyResult.getOrNull() == true) {
            val error = Exception("HEALER_BUSY: Healer is currently on another call")
            Log.e(TAG, " ${error.message}")
            return Result.failure(error)
        }
        Log.d("CallTest", " Healer is available (no active calls)")

        // Step 2: Create call session
        Log.d(TAG, "Step 2: Creating call session in Firestore...")
        val sessionResult = callRepository.createCallSession(
            userId = userId,
            healerId = healerId,
            type = type,
            pricePerMinute = validation.healerRate
        )

        if (sessionResult.isFailure) {
            val error = sessionResult.exceptionOrNull()
            Log.e(TAG, " Failed to create call session: ${error?.message}")
            // Returns the repository's failure as it is, so the caller sees the original
            // exception.
            return sessionResult
        }

        val session = sessionResult.getOrNull()
            ?: return Result.failure(Exception("Failed to create call session"))

        Log.d(TAG, " Call session created | ID: ${session.id}")

        // Step 2.5: Double-check healer availability after session creation (race condition prevention)
        Log.d("CallTest", "Step 2.5: Re-checking healer availability (excluding our call ${session.id})...")
        // Excluding session.id matters because the session just created would otherwise make the
        // healer look busy on every call.
        val healerBusyRecheck = callRepository.isHealerBusy(healerId, excludeCallId = session.id)
        if (healerBusyRecheck.getOrNull() == true) {
            Log.w("CallTest", " RACE CONDITION DETECTED! Another call to healer $healerId exists")
            // Cancel our session
            callRepository.updateCallStatus(session.id, "CANCELLED")
            // The session is first marked cancelled and then ended with the system race reason;
            // both results are ignored and the failure is returned either way.
            callRepository.endCallSession(session.id, 0, 0, "SYSTEM_RACE_CONDITION")

            val error = Exception("HEALER_BUSY: Another user is calling this healer simultaneously")
            Log.e(TAG, " ${error.message}")
            return Result.failure(error)
        }
        Log.d("CallTest", " No other calls detected (no race condition)")

        // Step 3: Send call signal to healer
        val user = callRepository.getUser(userId).getOrNull()
        Log.d("CallTest", " Sending call signal to healer: $healerId | User: ${user?.name} | Type: ${type.name}")

        val signalResult = signalingRepository.sendCallSignal(
            callId = session.id,
            userId = userId,
            healerId = healerId,
            callType = type,
            userName = user?.name,
            userPhoto = user?.photo
        )

        // A failed signal is only logged; the call still goes on to the queue and is reported as
        // initiated.
        if (signalResult.isFailure) {
            Log.e(TAG, " Failed to send call signal: ${signalResult.exceptionOrNull()?.message}")
        } else {
            Log.d("CallTest", " Call signal sent successfully")
        }

        // Step 4: Add to healer queue
        val queueResult = callRepository.addToHealerQueue(healerId, session.id)
        if (queueResult.isFailure) {
            Log.e(TAG, " Failed to add to healer queue: ${queueResult.exceptionOrNull()?.message}")
        }

        Log.d("CallTest", " Call initiated successfully: ${session.id}")

        // Success here means only that the session exists and passed both busy checks; signalling
        // and queueing may still have failed.
        return Result.success(session)
    }
}
