// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Where a read comes from; all three read the same memory here.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
