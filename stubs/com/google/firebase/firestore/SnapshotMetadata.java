// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Snapshots here always come from the one in-memory store, fully written.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata CURRENT = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean isFromCache() {
        return false;
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
