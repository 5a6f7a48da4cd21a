// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Receives each snapshot, or the error that ended the listener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
