// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Handle of a snapshot listener; remove() stops it.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
