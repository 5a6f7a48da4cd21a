/*
 * Tells the healer about a gift given in a chat session by sending a signaling notification that
 * carries the gift's full token count as the healer's earnings.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.presentation.gift.GiftItem

/**
 * Send gift notification to healer
 */
internal suspend fun ChatViewModel.notifyHealerAboutGift(
    gift: GiftItem,
    chatSessionId: String
) {
    try {
        val healerEarnings = gift.tokens

        signalingRepository.sendGiftNotification(
            callId = chatSessionId,
            giftId = gift.id,
            giftName = gift.name,
            giftTokens = healerEarnings
        )

        Log.d("CallTest", " Gift notification sent to healer (healer earnings: ₹$healerEarnings)")

    } catch (e: Exception) {
        // The caller gets no signal that the notification failed; the failure is only logged.
        Log.e("CallTest", " Failed to notify healer about gift: " + e.message)
    }
}
