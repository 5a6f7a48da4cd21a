/*
 * Forwards each Firestore query snapshot, or error, to
 * CallRepositoryImpl$getSessionHistory$1.onSnapshot, along with the ProducerScope and user id
 * captured at construction.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import kotlinx.coroutines.channels.ProducerScope;

public final class SessionHistoryListener implements EventListener {
    public final ProducerScope scope;
    public final String userId;

    /**
     * The constructor takes the id first and the scope second, which is the reverse of the field
     * order.
     */
    public SessionHistoryListener(String str, ProducerScope producerScope) {
        this.scope = producerScope;
        this.userId = str;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        CallRepositoryImpl$getSessionHistory$1.onSnapshot(this.scope, this.userId, (QuerySnapshot) obj, firebaseFirestoreException);
    }
}
