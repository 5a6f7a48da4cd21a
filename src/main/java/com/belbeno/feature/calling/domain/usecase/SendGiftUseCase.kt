/*
 * Charges a user for a gift sent during a call and records the payment for the healer. invoke
 * first reads the balance and refuses the gift when it is too low, then deducts the price through
 * the per-minute deduction call with minute set to -1. Only after a successful deduction does it
 * credit the healer's earnings, write a transaction record, add a gift history entry and update
 * the user's stats, in that order. Failures in those four later steps are only logged and do not
 * change the outcome, while a failure at or before the deduction stops the flow.
 */
package com.belbeno.feature.calling.domain.usecase

import android.util.Log
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.IChatRepository
import com.belbeno.feature.calling.presentation.gift.GiftItem
import javax.inject.Inject

/**
 * SendGiftUseCase - Handles business logic for sending gifts during calls
 *
 * Flow:
 * 1. Validate user balance
 * 2. Deduct tokens from user
 * 3. Healer earnings are the full gift price
 * 4. Credit healer's earnings wallet
 * 5. Create transaction record
 * 6. Add to gift history
 * 7. Update user stats
 */
class SendGiftUseCase @Inject constructor(
    private val callRepository: ICallRepository,
    private val chatRepository: IChatRepository
) {
    companion object {
        private const val TAG = "CallTest"
    }

    /**
     * Called as an operator, so an injected instance is invoked like a function. There are three
     * outcomes: Result.failure when the balance lookup or deduction fails or any repository call
     * throws, Result.success with success false for a low balance, and Result.success with success
     * true otherwise.
     */
    suspend operator fun invoke(
        userId: String,
        userName: String,
        userPhoto: String,
        healerId: String,
        healerName: String,
        healerPhoto: String,
        callId: String,
        gift: GiftItem
    ): Result<GiftResult> {
        Log.d(TAG, "")
        Log.d(TAG, " SENDING GIFT")
        Log.d(TAG, "   Gift: ${gift.name} (₹${gift.tokens})")
        Log.d(TAG, "   From: $userName ($userId)")
        Log.d(TAG, "   To: $healerName ($healerId)")
        Log.d(TAG, "")

        try {
            // Step 1: Check user balance
            val balanceResult = callRepository.getUserBalance(userId)
            if (balanceResult.isFailure) {
                Log.e(TAG, " Failed to get user balance")
                return Result.failure(Exception("Failed to check balance"))
            }

            // A successful lookup that yields null counts as a balance of 0, so any gift with a
            // positive price is then refused.
            val currentBalance = balanceResult.getOrNull() ?: 0
            Log.d(TAG, " Current balance: ₹$currentBalance")

            // The comparison is strict, so a balance of 50 is enough for a 50-token gift, while a
            // balance of 30 is not and leads to the result below.
            if (currentBalance < gift.tokens) {
                Log.e(TAG, " Insufficient balance: ₹$currentBalance < ₹${gift.tokens}")
                // A low balance is a normal outcome, not an error: nothing is deducted, newBalance
                // repeats the current balance and healerEarnings is 0, so callers must read
                // GiftResult.success rather than only Result.isSuccess.
                return Result.success(
                    GiftResult(
                        success = false,
                        giftId = gift.id,
                        giftName = gift.name,
                        giftTokens = gift.tokens,
                        newBalance = currentBalance,
                        healerEarnings = 0,
                        errorMessage = "Insufficient balance. You need ₹${gift.tokens} but have ₹$currentBalance"
                    )
                )
            }

            // Step 2: Deduct tokens from user
            // We use deductTokensForMinute with minute=-1 to indicate it's a gift, not per-minute
            val deductResult = callRepository.deductTokensForMinute(
                userId = userId,
                callId = callId,
                minute = -1,  // -1 indicates gift, not per-minute
                tokensCost = gift.tokens
            )

            // Returning here keeps the healer from being credited for a gift that was never paid,
            // and the repository's exception is replaced by a generic one.
            if (deductResult.isFailure) {
                Log.e(TAG, " Failed to deduct tokens: ${deductResult.exceptionOrNull()?.message}")
                return Result.failure(Exception("Failed to deduct tokens"))
            }
            // If the deduction returns no balance, the new one is worked out from the earlier
            // read, for example 120 minus a 50-token gift gives 70.
            val newBalance = deductResult.getOrNull() ?: (currentBalance - gift.tokens)
            Log.d(TAG, " Tokens deducted. New balance: ₹$newBalance")

            // Step 3: FULL GIFT AMOUNT goes to healer (100%)
            val healerEarnings = gift.tokens       // Full amount - no fee here
            // The healer is credited the whole gift. A 50-token gift credits tokensEarned 50,
            // with platformFeePercent 0 and durationMinutes 0.
            val platformFee = 0             // No fee at gift time

            Log.d(TAG, " Healer earnings: ₹$healerEarnings (100% - fee at withdrawal)")

            // Step 4: Credit healer's earnings wallet
            val giftDescription = "Gift received: ${gift.name} (₹${gift.tokens})"
            val creditResult = chatRepository.creditHealerEarnings(
                healerId = healerId,
                userId = userId,
                callId = callId,
                sessionType = "GIFT",
                durationMinutes = 0,
                tokensEarned = healerEarnings,
                platformFeePercent = platformFee,
                userName = userName,
                description = giftDescription
            )

            // The deduction is not reversed here, and the method goes on to report success with
            // healerEarnings still set to the full price.
            if (creditResult.isFailure) {
                Log.e(TAG, " FAILED to credit healer earnings: ${creditResult.exceptionOrNull()?.message}", creditResult.exceptionOrNull())
                Log.e(TAG, "   This means gift earnings will NOT appear in wallet!")
                // Don't fail the whole operation
            } else {
                Log.d(TAG, " Healer earnings credited: ₹$healerEarnings")
            }

            // Step 5: Create transaction records
            val transactionDescription = "Gift: ${gift.name}"
            // Uses the same GIFT type label as the stats update below, with the full gift price as
            // tokensDeducted.
            val transactionResult = callRepository.createTransaction(
                userId = userId,
                healerId = healerId,
                callId = callId,
                tokensDeducted = gift.tokens,
                description = transactionDescription,
                transactionType = "GIFT"
            )

            if (transactionResult.isFailure) {
                Log.w(TAG, " Failed to create transaction record: ${transactionResult.exceptionOrNull()?.message}")
                // Don't fail the whole operation
            } else {
                Log.d(TAG, " Transaction record created")
            }

            // Step 6: Create gift history entry
            val giftHistoryResult = callRepository.createGiftHistoryEntry(
                userId = userId,
                userName = userName,
                userPhoto = userPhoto,
                healerId = healerId,
                healerName = healerName,
                healerPhoto = healerPhoto,
                giftName = gift.name,
                giftTokens = gift.tokens,
                callId = callId
            )

            if (giftHistoryResult.isFailure) {
                Log.w(TAG, " Failed to create gift history entry: ${giftHistoryResult.exceptionOrNull()?.message}")
            } else {
                Log.d(TAG, " Gift history entry created: ${giftHistoryResult.getOrNull()}")
            }

            // Step 7: Update user stats
            val updateStatsResult = callRepository.updateUserStats(
                userId = userId,
                sessionType = "GIFT",
                durationMinutes = 0,  // No minutes for gift
                tokensSpent = gift.tokens
            )

            if (updateStatsResult.isFailure) {
                Log.w(TAG, " Failed to update user stats: ${updateStatsResult.exceptionOrNull()?.message}")
            } else {
                Log.d(TAG, " User stats updated: +${gift.tokens} tokens spent")
            }

            Log.d(TAG, " Gift sent successfully!")

            // newBalance comes from the deduction step and is reported even when the crediting,
            // transaction, history or stats steps failed.
            return Result.success(
                GiftResult(
                    success = true,
                    giftId = gift.id,
                    giftName = gift.name,
                    giftTokens = gift.tokens,
                    newBalance = newBalance,
                    healerEarnings = healerEarnings
                )
            )

        } catch (e: Exception) {
            // Any exception thrown by a repository call ends here, and the original exception is
            // passed back unchanged, while any deduction already made is not undone.
            Log.e(TAG, " Exception sending gift: ${e.message}", e)
            return Result.failure(e)
        }
    }
}
