// Stand-in for the Firebase Realtime Database DatabaseReference: a location in the in-memory
// tree that can be written, read and given onDisconnect operations.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null);
    }

    /** Last path segment, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.Paths.join(path, FirebaseDatabase.Paths.normalize(pathString)));
    }

    /** A child with a new unique, time-ordered 20-character key. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.nextPushId());
    }

    /** Replaces the data here; null deletes it. ServerValue.TIMESTAMP anywhere becomes the current time. */
    public Task<Void> setValue(Object value) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put(path, value);
        db.write(w);
        return Tasks.forResult(null);
    }

    /** Writes each entry (its key may be a slash path below here) as one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> w = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            w.put(FirebaseDatabase.Paths.join(path, FirebaseDatabase.Paths.normalize(e.getKey())), e.getValue());
        }
        db.write(w);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(this, db.valueAt(path), null));
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path) && ((DatabaseReference) o).db == db;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
