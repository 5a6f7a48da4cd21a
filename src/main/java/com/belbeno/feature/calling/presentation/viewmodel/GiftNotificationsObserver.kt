/*
 * Collects the gift notification flow for callId into a GiftNotificationCollector. Both failure
 * and cancellation are logged and end observe() normally instead of propagating.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Observes incoming gift notifications for the call
 */
class GiftNotificationsObserver(
    private val callId: String,
    private val viewModel: CallViewModel
) {
    suspend fun observe() {
        try {
            Log.d("CallTest", " Starting gift notification observer for: $callId")

            viewModel.signalingRepository.observeGiftNotifications(callId)
                .collect(GiftNotificationCollector(viewModel))

        } catch (e: CancellationException) {
            // This is caught before Exception because it is a subclass of it, and it is not
            // rethrown.
            Log.d("CallTest", " Gift notification observer cancelled")
        } catch (e: Exception) {
            Log.e("CallTest", " Error in gift notification observer: ${e.message}", e)
        }
    }
}
