/*
 * Passes a Firestore task failure to a static handler on BelbeNoFCMService, along with the
 * Firestore instance, user id and token captured at construction.
 */
package com.belbeno.belbeno.fcm;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * {@code OnFailureListener} that forwards the failure to {@link BelbeNoFCMService};
 * {@code kind} selects the target method.
 */
public final class FirestoreFailureListener implements OnFailureListener {

    public final int kind;
    public final FirebaseFirestore db;
    public final String uid;
    public final String token;

    public FirestoreFailureListener(FirebaseFirestore db, String uid, String token, int kind) {
        this.kind = kind;
        this.db = db;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public final void onFailure(Exception e) {
        // Only kind 0 reaches the healer handler. Every other value, including negatives, goes to
        // onUsersTokenSaveFailed.
        if (kind == 0) {
            BelbeNoFCMService.onHealerTokenSaveFailed(db, uid, token, e);
        } else {
            BelbeNoFCMService.onUsersTokenSaveFailed(db, uid, token, e);
        }
    }
}
