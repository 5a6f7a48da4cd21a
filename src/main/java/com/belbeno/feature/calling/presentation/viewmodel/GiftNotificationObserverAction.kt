/*
 * Collects gift notifications for one chat session from the signaling repository and passes each
 * gift's id, name and tokens to the view model.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log

internal class GiftNotificationObserverAction(
    private val chatSessionId: String,
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        // Any exception from the flow or the handler stops collection and is only logged, not
        // rethrown.
        try {
            android.util.Log.d("CallTest", " Starting gift notification observer for: $chatSessionId")
            viewModel.signalingRepository.observeGiftNotifications(chatSessionId).collect { gift ->
                android.util.Log.d("CallTest", " ChatViewModel received gift: ${gift.giftName} (₹${gift.giftTokens})")
                viewModel.onGiftReceived(
                    giftId = gift.giftId,
                    giftName = gift.giftName,
                    giftTokens = gift.giftTokens
                )
            }
        } catch (e: Exception) {
            Log.e("CallTest", " Gift notification observer error: ${e.message}", e)
        }
    }
}
