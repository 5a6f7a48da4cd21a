/*
 * Turns a live Firestore query over calls, matched by healerId or userId, newest first and at most
 * 100, into a ProducerScope that carries SessionHistory lists. collectSessionHistory builds the
 * query and registers a SessionHistorySnapshotListener holding the role's deletion field. Each
 * snapshot then goes to SessionHistoryFlow.onSessionHistorySnapshot. Every emission is the full
 * filtered list, without documents flagged deleted for that role or ones that fail to parse. An
 * error closes the channel, and awaitClose removes the listener.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log

import com.belbeno.feature.calling.domain.model.SessionHistory
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Session History Firestore listener
 */
private data class SessionHistorySnapshotListener(
    val deletionField: String,
    val scope: ProducerScope<List<SessionHistory>>
) : EventListener<QuerySnapshot> {
    /**
     * Passes the deletion field the listener was built with, so user and healer listeners filter
     * on different flags.
     */
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        SessionHistoryFlow.onSessionHistorySnapshot(scope, deletionField, snapshot, error)
    }
}

internal object SessionHistoryFlow {
    fun unregisterListener(registration: ListenerRegistration) {
        // The log marks the end of a listener's life; removal stops further snapshots.
        Log.d("CallTest", "📜 Session history listener removed")
        registration.remove()
    }

    fun onSessionHistorySnapshot(
        scope: ProducerScope<List<SessionHistory>>,
        deletionField: String,
        snapshot: QuerySnapshot?,
        error: FirebaseFirestoreException?
    ) {
        // An error ends the flow with that exception instead of sending an empty list.
        if (error != null) {
            Log.e("CallTest", " Error observing session history: ${error.message}", error)
            scope.close(error)
            return
        }

        // A null snapshot gives an empty list. Each document is parsed on its own, so one bad
        // document drops only itself.
        val sessions = snapshot?.documents?.mapNotNull { doc ->
            try {
                // Filter out documents deleted by this user
                val isDeleted = doc.getBoolean(deletionField) ?: false
                if (isDeleted) {
                    return@mapNotNull null
                }

                // Include document ID in map
                doc.data?.let { data ->
                    val completeData = data.plus("id" to doc.id)
                    SessionHistory.fromCallDocument(completeData)
                }
            } catch (e: Exception) {
                Log.e("CallTest", "Error parsing session: ${e.message}")
                null
            }
        } ?: emptyList()

        Log.d("CallTest", " Session history update: ${sessions.size} sessions (after filtering deleted)")
        // Sends the whole list on every change, not a diff. trySend does not block the Firestore
        // callback.
        scope.trySend(sessions)
    }
}

/**
 * Observe session history with real-time updates
 * Filters out sessions deleted by the current user
 */
suspend fun ProducerScope<List<SessionHistory>>.collectSessionHistory(
    isHealer: Boolean,
    userId: String,
    firestore: FirebaseFirestore
) {
    Log.d("CallTest", "📜 Starting session history flow for ${if (isHealer) "healer" else "user"}: $userId")

    // Determine which field to check based on role
    val deletionField = if (isHealer) "deletedByHealer" else "deletedByUser"

    // Query for the calls of this healer or user, newest first
    val query = if (isHealer) {
        firestore.collection("calls")
            .whereEqualTo("healerId", userId)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(100) // Limit to last 100 sessions
    } else {
        firestore.collection("calls")
            .whereEqualTo("userId", userId)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(100)
    }

    // The listener keeps a reference to this scope and the deletion field, and sends into the
    // scope from Firestore callbacks.
    val listener = query.addSnapshotListener(SessionHistorySnapshotListener(deletionField, this))

    // Suspends until the collector cancels or an error closes the channel, then removes the
    // listener.
    awaitClose { SessionHistoryFlow.unregisterListener(listener) }
}
