/*
 * Subscribes to the signed-in healer's latest completed calls in Firestore and publishes them as
 * RecentSession items into _recentSessions. The listener handle is kept in recentSessionsListener
 * so that a reload can detach the previous subscription. Each snapshot rebuilds the whole list,
 * and a document that fails to parse is logged and dropped.
 */
package com.belbeno.feature.healer.dashboard.presentation

import android.util.Log
import com.google.firebase.firestore.Query

/**
 * Without a signed-in user this returns with no listener attached; otherwise the new listener
 * replaces the one kept from an earlier call.
 */
internal suspend fun recentSessionsViewModel(viewModel: HealerDashboardViewModel) =
    viewModel.loadRecentSessions()

suspend fun HealerDashboardViewModel.loadRecentSessions() {
    try {
        val user = authRepository.getCurrentUser() ?: return
        
        // Removing first stops two listeners from writing to the same state.
        recentSessionsListener?.remove()
        recentSessionsListener = firestore.collection("calls")
            .whereEqualTo("healerId", user.id)
            .whereEqualTo("status", "COMPLETED")
            .orderBy("endedAt", Query.Direction.DESCENDING)
            .limit(15)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    // On error the previously published list stays unchanged.
                    Log.e("CallTest", "Error loading recent sessions", error)
                    return@addSnapshotListener
                }
                
                // A null snapshot publishes an empty list.
                _recentSessions.value = snapshot?.documents?.mapNotNull { doc ->
                    try {
                        RecentSession(
                            id = doc.id,
                            userName = doc.getString("userName") ?: "User",
                            userPhoto = doc.getString("userPhoto"),
                            type = doc.getString("type") ?: "AUDIO",
                            duration = doc.getLong("durationSeconds")?.toInt() ?: 0,
                            earnings = doc.getLong("healerEarnings")?.toInt() ?: run {
                                // Earnings are whole minutes times the rate, with at least one
                                // minute charged. For example, 150 seconds at the default rate of
                                // 30 gives 60, and 45 seconds gives 30.
                                val rate = doc.getLong("ratePerMinute")?.toInt() ?: 30
                                val duration = doc.getLong("durationSeconds")?.toInt() ?: 0
                                (duration / 60).coerceAtLeast(1) * rate
                            },
                            timestamp = doc.getLong("endedAt") ?: doc.getLong("createdAt") ?: 0L
                        )
                    } catch (e: Exception) {
                        Log.e("CallTest", "Error parsing session: ${doc.id}", e)
                        null
                    }
                } ?: emptyList()
                Log.d("CallTest", " Loaded ${_recentSessions.value.size} recent sessions")
            }
    } catch (e: Exception) {
        // This only catches failures in the user lookup or the listener setup, not in later
        // snapshots.
        Log.e("CallTest", "Error loading recent sessions", e)
    }
}
