package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.belbeno.feature.calling.domain.model.HealerEarning
import com.belbeno.feature.calling.domain.repository.IChatRepository
import javax.inject.Inject

/**
 * Use case to credit healer earnings at the end of a session
 *
 * Earnings calculation (no fee at this point):
 * - Total = duration_minutes × token_rate
 * - Platform fee applied at withdrawal time
 */
@StabilityInferred(parameters = 0)
class CreditHealerEarningsUseCase @Inject constructor(
    private val chatRepository: IChatRepository
) {
    companion object {
        private const val TAG = "ChatTest"

        // Default platform fee percentage (set to 0% - fee applied at withdrawal)
        private const val DEFAULT_PLATFORM_FEE_PERCENT = 0
    }

    /**
     * Credit healer earnings for a completed session
     *
     * @param healerId The healer receiving earnings
     * @param userId The user who was served
     * @param callId The session ID
     * @param sessionType The session type
     * @param durationMinutes Duration in minutes
     * @param tokensPerMinute User's token cost per minute for this service
     * @param platformFeePercent Platform fee, default 0%
     * @return Result containing the earning record or error
     */
    suspend operator fun invoke(
        healerId: String,
        userId: String,
        callId: String,
        sessionType: String,
        durationMinutes: Int,
        tokensPerMinute: Int,
        platformFeePercent: Int = DEFAULT_PLATFORM_FEE_PERCENT
    ): Result<HealerEarning> {
        Log.d(TAG, "")
        Log.d(TAG, " CREDITING HEALER EARNINGS")
        Log.d(TAG, "   Healer: $healerId")
        Log.d(TAG, "   Session: $sessionType")
        Log.d(TAG, "   Duration: ${durationMinutes}min")
        Log.d(TAG, "   Rate: $tokensPerMinute tokens/min")
        Log.d(TAG, "")

        // Calculate total tokens (healer receives 100% at this point; fee applied at withdrawal)
        val totalTokens = durationMinutes * tokensPerMinute

        // Validate inputs
        if (totalTokens <= 0) {
            // Only the product is checked. Zero minutes, or one negative factor, gives a value of
            // zero or below and is rejected before the repository is called.
            Log.w(TAG, " No earnings to credit (duration: $durationMinutes, rate: $tokensPerMinute)")
            return Result.failure(Exception("No earnings to credit"))
        }

        // The repository receives the computed total, not the per-minute rate.
        // `platformFeePercent` is passed through unchanged and defaults to 0.
        val result = chatRepository.creditHealerEarnings(
            healerId,
            userId,
            callId,
            sessionType,
            durationMinutes,
            totalTokens,
            platformFeePercent
        )

        result.onSuccess { earning ->
            Log.d(TAG, " Credited healer earnings:")
            Log.d(TAG, "   Total: $totalTokens tokens (100%)")
            // This percentage is fixed text. It does not come from `platformFeePercent`.
            Log.d(TAG, "   Fee at withdrawal: 40%")
            // The net amount comes from the repository's earning record, not from `totalTokens`.
            Log.d(TAG, "   Wallet credited: ${earning.netEarnings} tokens")
        }.onFailure { e ->
            Log.e(TAG, " Failed to credit healer earnings: ${e.message}")
        }

        return result
    }
}
