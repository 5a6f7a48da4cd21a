/*
 * Asks the call repository to end every active call for a user, raising isForceEnding on the UI
 * state while the request runs. It then hands the ended count, or 0 on any failure, to the
 * caller's callback; each exit path clears the flag before that callback runs.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Force-ends all active calls belonging to [userId] and reports the number
 * ended (0 on failure) via [onComplete].
 */
internal suspend fun CallViewModel.forceEndActiveCallsRequest(userId: String, onComplete: (Int) -> Unit) {
    try {
        Log.d("CallTest", " Force ending active calls for user: $userId")
        _uiState.update { it.copy(isForceEnding = true) }

        // Call the repository method that ends all active calls
        val result = callRepository.forceEndUserActiveCalls(userId)

        // fold handles a failure the repository returns, while an exception thrown during the
        // request drops to the catch below, which also reports 0.
        result.fold(
            onSuccess = { cancelledCount ->
                Log.d("CallTest", " Force ended $cancelledCount call(s)")
                _uiState.update { it.copy(error = null, isForceEnding = false) }
                onComplete(cancelledCount)
            },
            onFailure = { error ->
                Log.e("CallTest", " Failed to force end calls: ${error.message}")
                _uiState.update { it.copy(error = "Failed to end active calls. Please try again.", isForceEnding = false) }
                onComplete(0)
            }
        )

    } catch (e: Exception) {
        Log.e("CallTest", " Exception force ending calls: ${e.message}", e)
        _uiState.update { it.copy(error = "Error: ${e.message}", isForceEnding = false) }
        onComplete(0)
    }
}
