/*
 * Loads the healer's side of an incoming call at most once per flag. It reads the call document
 * from the Firestore calls collection and leaves the screen if the call has already finished;
 * otherwise it hands data loading and status observation to CallViewModel. The caller-owned
 * hasLoadedCallData flag turns every later invocation into a no-op.
 */
package com.belbeno.feature.calling.presentation.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

internal suspend fun loadHealerCallData(
    callId: String,
    navController: NavHostController,
    viewModel: CallViewModel,
    userId: String,
    healerId: String,
    callType: ConnectionType,
    hasLoadedCallData: MutableState<Boolean>
) {
    if (hasLoadedCallData.value) {
        Log.d("CallingNavigation", " [HealerIncoming] Already loaded call data, skipping")
        return
    }
    // The flag is set before the network read, so a second invocation during the await also
    // returns early, and a read that throws is not retried.
    hasLoadedCallData.value = true

    val callDoc = FirebaseFirestore.getInstance()
        .collection("calls")
        .document(callId)
        .get()
        .await()

    // Uppercasing lets "cancelled" match CANCELLED. A missing document or status field gives null,
    // which is not terminal, so loading goes ahead.
    val callStatus = callDoc.getString("status")?.uppercase()
    val terminalStatuses = listOf("REJECTED", "CANCELLED", "COMPLETED", "NO_ANSWER", "ENDED")
    if (callStatus in terminalStatuses) {
        Log.w("CallingNavigation", " [HealerIncoming] Call already in terminal state: $callStatus, navigating back")
        // Pops back to healer_dashboard when it is on the back stack; otherwise popBackStack
        // returns false and only the top entry is popped.
        if (!navController.popBackStack("healer_dashboard", false)) {
            navController.popBackStack()
        }
        return
    }

    viewModel.loadCallData(userId, healerId, callType, callId)
    viewModel.observeCallStatusForHealer(callId)
}
