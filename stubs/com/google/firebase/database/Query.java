// Stand-in for the Firebase Realtime Database Query: a location (and optional child ordering)
// that value and child event listeners attach to.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderChild;

    Query(FirebaseDatabase db, String path, String orderChild) {
        this.db = db;
        this.path = path;
        this.orderChild = orderChild;
    }

    DatabaseReference ref() {
        return new DatabaseReference(db, path);
    }

    public Query orderByChild(String childPath) {
        return new Query(db, path, FirebaseDatabase.Paths.normalize(childPath));
    }

    /** Calls the listener now with the current value and after every change at or below this location, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addRegistration(new Registration(this, listener, null, false));
        return listener;
    }

    /** Calls the listener once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addRegistration(new Registration(this, listener, null, true));
    }

    /** onChildAdded now for each existing child, then added/changed/removed/moved on every change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addRegistration(new Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeRegistrations(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeRegistrations(path, listener);
    }

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean single;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener v, ChildEventListener c, boolean single) {
            this.query = query;
            this.valueListener = v;
            this.childListener = c;
            this.single = single;
        }
    }
}
