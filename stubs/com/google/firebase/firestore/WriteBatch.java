// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Writes gathered and applied together by commit(): all or none.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(FirebaseFirestore.Write.set(ref, data, null));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(FirebaseFirestore.Write.set(ref, data, options));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(FirebaseFirestore.Write.update(ref, data));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.Write.update(ref, field, value, moreFieldsAndValues));
        return this;
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref, FirebaseFirestore.Write.Kind.DELETE, null));
        return this;
    }

    /** Fails (and writes nothing) if any update names a missing document. */
    public Task<Void> commit() {
        return db.commitTask(new ArrayList<>(writes));
    }
}
