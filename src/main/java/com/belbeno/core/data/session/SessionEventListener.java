/*
 * Firestore snapshot listener that forwards each document snapshot and error, unchanged apart from
 * a cast, to SessionManager.handleSessionSnapshot.
 */
package com.belbeno.core.data.session;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class SessionEventListener implements EventListener{
	public SessionEventListener() {}
	@Override
	public final void onEvent(Object documentSnapshot, FirebaseFirestoreException e) {
			// On an error Firestore passes a null snapshot, and casting null succeeds, so the
			// handler receives null.
			SessionManager.handleSessionSnapshot((DocumentSnapshot) documentSnapshot, e);
		}
}
