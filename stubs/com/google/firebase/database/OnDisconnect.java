// Stand-in for the Firebase Realtime Database OnDisconnect: writes kept for a location and run
// when the database goes offline (FirebaseDatabase.goOffline), until cancelled.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        ref.db.addDisconnectOp(ref.path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Drops every kept operation at this location and below. */
    public Task<Void> cancel() {
        ref.db.cancelDisconnectOps(ref.path);
        return Tasks.forResult(null);
    }
}
