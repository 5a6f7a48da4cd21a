/*
 * Adapts a Firestore EventListener to one of two CallRepositoryImpl callback handlers. Variant 0
 * forwards the document snapshot and any error to
 * CallRepositoryImpl$observeCallSession$1.onSnapshot, and any other value sends them to
 * CallRepositoryImpl$observeHealerQueue$1.onSnapshot. The captured ProducerScope is passed with
 * each event so the handler works against the flow that created this listener.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlinx.coroutines.channels.ProducerScope;

public final class CallSessionListener implements EventListener {
    // Selects which flow receives the snapshot.
    public final int variant;
    public final ProducerScope scope;

    public CallSessionListener(ProducerScope producerScope, int i) {
        this.variant = i;
        this.scope = producerScope;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        // Both branches cast the value to DocumentSnapshot and pass the exception argument on as
        // received, whether or not it is null.
        switch (this.variant) {
            case 0:
                CallRepositoryImpl$observeCallSession$1.onSnapshot(this.scope, (DocumentSnapshot) obj, firebaseFirestoreException);
                return;
            default:
                CallRepositoryImpl$observeHealerQueue$1.onSnapshot(this.scope, (DocumentSnapshot) obj, firebaseFirestoreException);
                return;
        }
    }
}
