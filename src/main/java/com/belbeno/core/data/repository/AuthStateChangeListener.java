/*
 * Bridges Firebase Auth state changes into the auth-state flow by forwarding each change, with the
 * repository and producer scope captured at construction, to dispatchAuthState.
 */
package com.belbeno.core.data.repository;

import com.google.firebase.auth.FirebaseAuth;

import kotlinx.coroutines.channels.ProducerScope;

public final class AuthStateChangeListener implements FirebaseAuth.AuthStateListener{
	public final AuthRepositoryImpl repository;
	public final ProducerScope scope;

	public AuthStateChangeListener(AuthRepositoryImpl repository, ProducerScope scope) {
		this.repository = repository;
		this.scope = scope;
	}

	@Override
	public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
			// No filtering happens here, so every callback reaches dispatchAuthState.
			AuthRepositoryImpl$observeAuthState$1.dispatchAuthState(this.repository, this.scope, firebaseAuth);
		}

}
