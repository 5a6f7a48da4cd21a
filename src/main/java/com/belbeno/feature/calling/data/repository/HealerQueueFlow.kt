/*
 * Turns a Firestore document listener on healer_profiles/{healerId} into a ProducerScope that
 * carries the callQueue list. observeHealerQueue registers a HealerQueueListener, which passes
 * each snapshot to HealerQueueFlow.onHealerQueueSnapshot. It then waits in awaitClose and removes
 * the registration on close. Errors close the channel, and a missing document or field is sent as
 * an empty list.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Repository operation: Observe Healer Queue
 * Real-time queue updates from healer_profiles
 */
private data class HealerQueueListener(
    val scope: ProducerScope<List<String>>
) : EventListener<DocumentSnapshot> {
    /**
     * Passes every snapshot or error to onHealerQueueSnapshot.
     */
    override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        HealerQueueFlow.onHealerQueueSnapshot(scope, snapshot, error)
    }
}

internal object HealerQueueFlow {
    fun onHealerQueueSnapshot(
        scope: ProducerScope<List<String>>,
        snapshot: DocumentSnapshot?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null) {
            Log.e("CallTest", "Error observing healer queue", error)
            scope.close(error)
            return
        }
        // The as? cast only checks that the value is a List, since generic element types are
        // erased at runtime. A missing document, a missing field or a non-list value all become an
        // empty list.
        val queue = snapshot?.get("callQueue") as? List<String> ?: emptyList()
        // Each snapshot sends the whole current queue, not just the change, and trySend does not
        // suspend the listener callback.
        scope.trySend(queue)
    }

    fun unregisterListener(registration: ListenerRegistration) {
        registration.remove()
    }
}

/**
 * Must run inside a callbackFlow builder. The registration lives until awaitClose finishes.
 */
suspend fun ProducerScope<List<String>>.observeHealerQueue(
    firestore: FirebaseFirestore,
    healerId: String
) {
    val listener = firestore.collection("healer_profiles")
        .document(healerId)
        .addSnapshotListener(HealerQueueListener(this))
    // Removes the listener once the collector stops or an error has closed the channel.
    awaitClose { HealerQueueFlow.unregisterListener(listener) }
}
