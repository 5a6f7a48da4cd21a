// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Options for set(); merge() keeps fields the written data does not name.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
