/*
 * Sends a gift from the user to the healer through the use case, then on success notifies the
 * healer, posts a gift chat message and stores the returned balance. Failure can arrive three
 * ways: as a failed Result, as a Result whose gift outcome reports success false, or as a thrown
 * exception. Every failure path sets an error and clears isSendingGift, showGiftSentAnimation and
 * lastGiftSent.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.presentation.gift.GiftItem
import kotlinx.coroutines.flow.update

/**
 * Sends a gift through the use case and updates local + message state.
 */
internal suspend fun ChatViewModel.sendGiftFlow(gift: GiftItem, state: ChatUiState, chatSessionId: String) {
    try {
        Log.d("CallTest", " Sending gift: ${gift.name} (₹${gift.tokens})")

        // Missing user or healer photos are passed as empty strings.
        val result = sendGiftUseCase(
            userId = state.userId,
            userName = state.userName,
            userPhoto = state.userPhoto ?: "",
            healerId = state.healerId,
            healerName = state.healerName,
            healerPhoto = state.healerPhoto ?: "",
            callId = chatSessionId,
            gift = gift
        )

        if (result.isSuccess) {
            val giftResult = result.getOrThrow()

            // A successful Result can still hold a rejected gift, so this flag decides the
            // outcome.
            if (giftResult.success) {
                Log.d("CallTest", " Gift sent successfully! New balance: ₹${giftResult.newBalance}")

                notifyHealerAboutGift(chatSessionId, gift)

                // Add gift message to chat
                try {
                    // The gift has already gone through by now, so a failure here is only logged
                    // and the balance update below still runs.
                    sendMessageUseCase.sendGift(
                        chatSessionId = chatSessionId,
                        senderId = state.userId,
                        senderName = state.userName,
                        senderPhoto = state.userPhoto ?: "",
                        receiverId = state.healerId,
                        giftAmount = gift.tokens,
                        isFromUser = true
                    )
                } catch (e: Exception) {
                    Log.w("CallTest", " Failed to send gift message: ${e.message}")
                }

                // Success leaves showGiftSentAnimation and lastGiftSent as they are; every
                // failure path resets them along with isSendingGift.
                _uiState.update { it.copy(userBalance = giftResult.newBalance, isSendingGift = false) }
            } else {
                Log.e("CallTest", " Gift failed: ${giftResult.errorMessage}")
                // The error shown is the message supplied with the rejected gift.
                _uiState.update {
                    it.copy(
                        error = giftResult.errorMessage,
                        isSendingGift = false,
                        showGiftSentAnimation = false,
                        lastGiftSent = null
                    )
                }
            }
        } else {
            // This path shows a fixed error text and does not show the exception message.
            val exception = result.exceptionOrNull()
            Log.e("CallTest", " Gift use case failed: ${exception?.message}")
            _uiState.update {
                it.copy(
                    error = "Failed to send gift",
                    isSendingGift = false,
                    showGiftSentAnimation = false,
                    lastGiftSent = null
                )
            }
        }
    } catch (e: Exception) {
        // This catches anything thrown in the try block, including getOrThrow and
        // notifyHealerAboutGift, and falls back to "Unknown error" when the exception has no
        // message.
        Log.e("CallTest", " Exception sending gift: ${e.message}", e)
        _uiState.update {
            it.copy(
                error = e.message ?: "Unknown error",
                isSendingGift = false,
                showGiftSentAnimation = false,
                lastGiftSent = null
            )
        }
    }
}
