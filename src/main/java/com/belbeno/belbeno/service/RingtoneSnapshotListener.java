/*
 * Firestore listener that forwards each snapshot event to a static handler on
 * IncomingCallRingtoneService, adding the list captured at construction.
 */
package com.belbeno.belbeno.service;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.List;

public final class RingtoneSnapshotListener implements EventListener {
    public final IncomingCallRingtoneService service;
    public final List list;

    public RingtoneSnapshotListener(List list, IncomingCallRingtoneService incomingCallRingtoneService) {
        this.service = incomingCallRingtoneService;
        this.list = list;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        // The value is cast to DocumentSnapshot, so this listener must be registered on a
        // document. When the exception is set, the value may be null.
        IncomingCallRingtoneService.startRingtone$lambda$21(this.service, this.list, (DocumentSnapshot) obj, firebaseFirestoreException);
    }
}
