package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.belbeno.feature.calling.domain.repository.ICallRepository
import javax.inject.Inject

/**
 * Use case for deducting tokens for a minute of call
 */
@StabilityInferred(parameters = 0)
class DeductTokensUseCase @Inject constructor(
    private val callRepository: ICallRepository
) {
    companion object {
        private const val TAG = "CallTest"
    }

    /**
     * Deduct tokens for one minute of call
     * @param userId User whose tokens will be deducted
     * @param callId Call ID for tracking
     * @param minute The minute number being billed
     * @param tokensCost How many tokens to deduct
     * @return Result with new balance, or failure
     */
    suspend operator fun invoke(
        userId: String,
        callId: String,
        minute: Int,
        tokensCost: Int
    ): Result<Int> {
        Log.d(TAG, "Deducting $tokensCost tokens for minute $minute (user: $userId, call: $callId)")

        // Validation and the balance update are left entirely to the repository. This use case
        // adds only logging.
        val result = callRepository.deductTokensForMinute(userId, callId, minute, tokensCost)

        result.onSuccess { newBalance ->
            Log.d(TAG, "Tokens deducted successfully. New balance: $newBalance")
        }.onFailure { e ->
            Log.e(TAG, "Failed to deduct tokens: ${e.message}")
        }

        // The result is returned unchanged, so its success value is the balance as the repository
        // reports it.
        return result
    }
}
