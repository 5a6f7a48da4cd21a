/*
 * Turns a Firestore document listener on calls/{callId} into a ProducerScope of CallSession?.
 * observeCallSession registers a CallSessionSnapshotListener, which passes each snapshot to
 * CallSessionFlow.onCallSessionSnapshot. It then suspends in awaitClose and removes the
 * registration when the channel closes. A listener error closes the channel with that error, while
 * a missing document sends null.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log

import com.belbeno.core.domain.model.CallSession
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Repository operation: Observe Call Session
 * Real-time call status listener
 */
private data class CallSessionSnapshotListener(
    val scope: ProducerScope<CallSession?>
) : EventListener<DocumentSnapshot> {
    /**
     * Forwards every callback to the shared handler, keeping the listener itself free of logic.
     */
    override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        CallSessionFlow.onCallSessionSnapshot(scope, snapshot, error)
    }
}

internal object CallSessionFlow {
    fun onCallSessionSnapshot(
        scope: ProducerScope<CallSession?>,
        snapshot: DocumentSnapshot?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null) {
            Log.e("CallTest", "Error observing call session", error)
            scope.close(error)
            return
        }
        // toObject returns null for a nonexistent document, so deletion shows up as a null value
        // rather than the end of the flow. trySend never blocks the listener callback, and its
        // result is ignored.
        scope.trySend(snapshot?.toObject(CallSession::class.java))
    }

    fun unregisterListener(registration: ListenerRegistration) {
        registration.remove()
    }
}

/**
 * Must run inside a callbackFlow builder. awaitClose keeps the producer suspended for as long as
 * the collector listens.
 */
suspend fun ProducerScope<CallSession?>.observeCallSession(
    firestore: FirebaseFirestore,
    callId: String
) {
    val listener = firestore.collection("calls")
        .document(callId)
        .addSnapshotListener(CallSessionSnapshotListener(this))
    // Runs when the collector cancels or the channel closes after an error; removing the
    // registration stops further Firestore callbacks.
    awaitClose { CallSessionFlow.unregisterListener(listener) }
}
