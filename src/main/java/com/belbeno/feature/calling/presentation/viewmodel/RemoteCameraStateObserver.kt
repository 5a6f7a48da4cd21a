/*
 * Collects the remote camera state flow for callId, passing localParticipantId to the repository,
 * into a RemoteCameraStateCollector. Cancellation and other exceptions are each caught and logged,
 * so observe() returns normally in either case.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import java.util.concurrent.CancellationException

// Remote Camera State Observer Class
class RemoteCameraStateObserver(
    private val callId: String,
    private val viewModel: CallViewModel,
    private val localParticipantId: String
) {
    suspend fun observe() {
        try {
            Log.d("CallTest", "Starting remote camera state observer for: $callId")

            viewModel.signalingRepository.observeRemoteCameraState(callId, localParticipantId)
                .collect(RemoteCameraStateCollector(viewModel))

        } catch (e: CancellationException) {
            // This catch is listed before Exception, its supertype, so cancellation gets its own
            // log line.
            Log.d("CallTest", "Remote camera state observer cancelled")
        } catch (e: Exception) {
            Log.e("CallTest", "Error in remote camera state observer: ${e.message}", e)
        }
    }
}
