/*
 * Adapts a flow of gift notifications to ChatViewModel: collecting a flow with this collector logs
 * each notification and passes its gift id, name and token amount to onGiftReceived, one call per
 * emission, in emission order.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.feature.calling.domain.repository.GiftNotification
import kotlinx.coroutines.flow.FlowCollector

internal class ChatGiftNotificationCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<GiftNotification> {
    /**
     * Each notification becomes one onGiftReceived call with the same giftTokens.
     */
    override suspend fun emit(value: GiftNotification) {
        android.util.Log.d("CallTest", " ChatViewModel received gift: ${value.giftName} (₹${value.giftTokens})")
        viewModel.onGiftReceived(
            giftId = value.giftId,
            giftName = value.giftName,
            giftTokens = value.giftTokens
        )
    }
}
