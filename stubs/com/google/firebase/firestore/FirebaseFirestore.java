// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). One database per process: documents by full path, guarded by one lock;
// every commit applies its writes atomically and then wakes the snapshot listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Object lock = new Object();
    /** Document path -> stored data. Stored maps are never changed in place, only replaced. */
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private Handler mainHandler;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs the function under the database lock; its writes are applied together when it returns. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (lock) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = updateFunction.apply(transaction);
                commit(transaction.writes);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(result);
        }
    }

    // ---- package internals ----

    /** Path segments must be non-empty; collections have an odd count, documents an even one. */
    static String checkPath(String path, boolean collection) {
        String[] segs = path.split("/", -1);
        for (String s : segs) {
            if (s.isEmpty()) throw new IllegalArgumentException("Invalid path (empty segment): '" + path + "'");
        }
        if ((segs.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference. '" + path + "' has " + segs.length + " segments");
        }
        return path;
    }

    /** Stored data of a document (not to be changed), or null. */
    Map<String, Object> read(String path) {
        synchronized (lock) {
            return docs.get(path);
        }
    }

    /** Documents directly in a collection, in document-id order: id -> stored data. */
    Map<String, Map<String, Object>> readCollection(String collectionPath) {
        synchronized (lock) {
            String prefix = collectionPath + "/";
            Map<String, Map<String, Object>> out = new TreeMap<>();
            for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
                String id = e.getKey().substring(prefix.length());
                if (id.indexOf('/') < 0) out.put(id, e.getValue());
            }
            return out;
        }
    }

    /** One queued write; data is already encoded (FieldValue sentinels resolve when applied). */
    static final class Write {
        enum Kind { SET, MERGE, UPDATE, DELETE }

        final String path;
        final Kind kind;
        final Map<String, Object> data;

        Write(DocumentReference ref, Kind kind, Map<String, Object> data) {
            this.path = ref.path;
            this.kind = kind;
            this.data = data;
        }

        static Write set(DocumentReference ref, Object data, SetOptions options) {
            return new Write(ref, options == null ? Kind.SET : Kind.MERGE, Values.encodeDocument(data));
        }

        static Write update(DocumentReference ref, Map<String, Object> fields) {
            return new Write(ref, Kind.UPDATE, Values.encodeDocument(fields));
        }

        static Write update(DocumentReference ref, String field, Object value, Object[] more) {
            if (more.length % 2 != 0) {
                throw new IllegalArgumentException("Missing value in call to update(): field/value arguments must come in pairs");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put(field, value);
            for (int i = 0; i < more.length; i += 2) fields.put(String.valueOf(more[i]), more[i + 1]);
            return update(ref, fields);
        }

        /** The document after this write, given its data before (null when missing). */
        Map<String, Object> applyTo(Map<String, Object> current) throws FirebaseFirestoreException {
            switch (kind) {
                case SET:
                    return Values.applySet(data);
                case MERGE: {
                    Map<String, Object> out = current == null ? new LinkedHashMap<>() : Values.copyMap(current);
                    Values.applyMerge(out, data);
                    return out;
                }
                case UPDATE: {
                    if (current == null) {
                        throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path,
                                FirebaseFirestoreException.Code.NOT_FOUND);
                    }
                    Map<String, Object> out = Values.copyMap(current);
                    Values.applyUpdate(out, data);
                    return out;
                }
                default:
                    return null;
            }
        }
    }

    /** Applies all writes or none, then lets every listener look at the new state. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (lock) {
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Write w : writes) {
                Map<String, Object> current = staged.containsKey(w.path) ? staged.get(w.path) : docs.get(w.path);
                staged.put(w.path, w.applyTo(current));
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                if (e.getValue() == null) {
                    docs.remove(e.getKey());
                } else {
                    docs.put(e.getKey(), Collections.unmodifiableMap(e.getValue()));
                }
            }
            for (Watch w : new ArrayList<>(watches)) w.poll();
        }
    }

    Task<Void> commitTask(List<Write> writes) {
        try {
            commit(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * A snapshot listener. Under the lock, {@link #next()} gives the snapshot to deliver when the
     * listener's result has changed (always on the first call), else null; delivery is posted to
     * the main thread, as the real SDK delivers there.
     */
    abstract static class Watch<T> implements ListenerRegistration {
        final FirebaseFirestore db;
        private final EventListener<T> listener;
        private volatile boolean active = true;

        Watch(FirebaseFirestore db, EventListener<T> listener) {
            this.db = db;
            this.listener = listener;
        }

        abstract T next();

        final ListenerRegistration start() {
            synchronized (db.lock) {
                db.watches.add(this);
                poll();
            }
            return this;
        }

        final void poll() {
            final T snapshot = next();
            if (snapshot == null) return;
            db.mainHandler().post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (db.lock) {
                db.watches.remove(this);
            }
        }
    }

    private Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
