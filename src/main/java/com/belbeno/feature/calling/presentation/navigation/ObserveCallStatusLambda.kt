/*
 * Logs the call id, then has the call view model observe that call's status for the user.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel

internal fun observeCallStatus(
    callId: String,
    callViewModel: CallViewModel
) {
    Log.d("CallTest", " [ActiveChat] Observing call status: $callId")
    callViewModel.observeCallStatusForUser(callId)
}
