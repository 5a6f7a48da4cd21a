/*
 * Forwards each gift notification from the signaling flow to CallViewModel.onGiftReceived, passing
 * its id, name and token count after logging it.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.domain.repository.GiftNotification
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for gift notifications
 */
class GiftNotificationCollector(
    private val viewModel: CallViewModel
) : FlowCollector<GiftNotification> {

    override suspend fun emit(value: GiftNotification) {
        Log.d("CallTest", " Gift received: ${value.giftName} (₹${value.giftTokens})")

        // Nothing is filtered here, so a repeated notification reaches onGiftReceived each time.
        viewModel.onGiftReceived(value.giftId, value.giftName, value.giftTokens)
    }
}
