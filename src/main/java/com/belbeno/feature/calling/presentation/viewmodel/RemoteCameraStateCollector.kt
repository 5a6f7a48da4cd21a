/*
 * Copies each remote camera on/off value from the flow into isRemoteCameraOff of the view model's
 * UI state, leaving other fields as they are.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// FlowCollector for remote camera state changes
class RemoteCameraStateCollector(
    private val viewModel: CallViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(isCameraOff: Boolean) {
        Log.d("CallTest", "Remote camera state: ${if (isCameraOff) "OFF" else "ON"}")

        // A repeated equal value still rewrites the same flag.
        viewModel._uiState.update {
            it.copy(isRemoteCameraOff = isCameraOff)
        }
    }
}
