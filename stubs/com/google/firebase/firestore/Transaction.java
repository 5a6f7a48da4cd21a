// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Reads see the committed data; writes are applied together when the
// transaction function returns (see FirebaseFirestore.runTransaction).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore db;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore db) {
        this.db = db;
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return new DocumentSnapshot(ref, db.read(ref.path));
    }

    public Transaction set(DocumentReference ref, Object data) {
        writes.add(FirebaseFirestore.Write.set(ref, data, null));
        return this;
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(FirebaseFirestore.Write.set(ref, data, options));
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        writes.add(FirebaseFirestore.Write.update(ref, data));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.Write.update(ref, field, value, moreFieldsAndValues));
        return this;
    }

    public Transaction delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref, FirebaseFirestore.Write.Kind.DELETE, null));
        return this;
    }
}
