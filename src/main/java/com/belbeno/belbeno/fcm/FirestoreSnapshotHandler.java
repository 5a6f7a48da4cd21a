/*
 * Passes a loaded DocumentSnapshot to one of two static handlers, chosen by kind, along with the
 * stored Firestore instance, user id and token. The chosen handler's return value becomes this
 * function's result.
 */
package com.belbeno.belbeno.fcm;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1<DocumentSnapshot, ?>} that forwards a loaded snapshot;
 * {@code kind} selects the target method.
 */
public final class FirestoreSnapshotHandler implements Function1 {

    public final int kind;
    public final FirebaseFirestore db;
    public final String uid;
    public final String token;

    public FirestoreSnapshotHandler(FirebaseFirestore db, String uid, String token, int kind) {
        this.kind = kind;
        this.db = db;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 goes to BelbeNoFCMService and any other kind goes to FcmTokenManager. Both casts
        // throw ClassCastException if the argument is not a DocumentSnapshot.
        if (kind == 0) {
            return BelbeNoFCMService.onHealerSnapshotLoaded(db, uid, token, (DocumentSnapshot) arg);
        }
        return FcmTokenManager.saveHealerTokenIfProfileExists(
                db, uid, token, (DocumentSnapshot) arg);
    }
}
