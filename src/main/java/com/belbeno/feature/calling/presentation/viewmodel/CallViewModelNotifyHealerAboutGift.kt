/*
 * Sends a gift notification for a call through the signaling repository from a coroutine in the
 * view model scope, passing the gift's full token value as the healer's earnings.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belbeno.feature.calling.presentation.gift.GiftItem
import kotlinx.coroutines.launch

/**
 * Notifies the healer about a gift sent by the user
 */
fun CallViewModel.notifyHealerAboutGift(
    gift: GiftItem,
    callId: String
) {
    viewModelScope.launch {
        try {
            val healerEarnings = gift.tokens  // Healer receives 100% of gift value

            signalingRepository.sendGiftNotification(
                callId = callId,
                giftId = gift.id,
                giftName = gift.name,
                giftTokens = healerEarnings
            )
            Log.d("CallTest", " Gift notification sent to healer (healer earnings: ₹$healerEarnings)")
        } catch (e: Exception) {
            // Failures are only logged, with no change to UI state and no retry.
            Log.e("CallTest", " Failed to notify healer about gift: ${e.message}")
        }
    }
}
