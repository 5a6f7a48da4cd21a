// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). A document's path in the in-memory database, and the reads and writes on it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, db.read(path)));
    }

    /** Server, cache and default all read the same memory. */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    public Task<Void> set(Object data) {
        return write(FirebaseFirestore.Write.set(this, data, null));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return write(FirebaseFirestore.Write.set(this, data, options));
    }

    /** Fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        return write(FirebaseFirestore.Write.update(this, data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return write(FirebaseFirestore.Write.update(this, field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        return write(new FirebaseFirestore.Write(this, FirebaseFirestore.Write.Kind.DELETE, null));
    }

    private Task<Void> write(FirebaseFirestore.Write w) {
        return db.commitTask(Collections.singletonList(w));
    }

    /** Fires at once with the current state, then whenever the document's data changes. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final DocumentReference ref = this;
        return new FirebaseFirestore.Watch<DocumentSnapshot>(db, listener) {
            private boolean first = true;
            private Map<String, Object> last;

            @Override
            DocumentSnapshot next() {
                Map<String, Object> current = db.read(path);
                if (!first && (current == null ? last == null : current.equals(last))) return null;
                first = false;
                last = current;
                return new DocumentSnapshot(ref, current);
            }
        }.start();
    }
}
