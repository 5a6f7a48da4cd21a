/*
 * Adapts a one-argument callback for the auth-state flow: each value passed to invoke is cast to
 * DocumentSnapshot and handed, with the captured producer scope, to sendUserFromSnapshot.
 */
package com.belbeno.core.data.repository;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ProducerScope;

public final class AuthSnapshotHandler implements Function1{
	public final ProducerScope scope;

	public AuthSnapshotHandler(ProducerScope scope) {
		this.scope = scope;
		
	}

	@Override
	public final java.lang.Object invoke(final java.lang.Object snapshot) {
			// A non-DocumentSnapshot argument fails here with ClassCastException;
			// SuccessDispatcher with type 0 is the shown caller.
			return AuthRepositoryImpl$observeAuthState$1.sendUserFromSnapshot(this.scope, ((DocumentSnapshot) snapshot));
		}
}
