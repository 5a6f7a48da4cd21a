/*
 * Loads the call's data for the current user by callId, then starts observing that call's status,
 * calling the view model in that order.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel

/**
 * Helper: Load call data when call screen opens
 */
suspend fun loadCallData(
    callId: String,
    viewModel: CallViewModel,
    currentUserId: String,
) {
    Log.d("CallTest", " [ActiveVideo] Loading call data from callId: $callId")
    viewModel.loadCallDataFromCallId(callId, currentUserId)
    viewModel.observeCallStatusForUser(callId)
}
