/*
 * Routes a Task failure to one of two flow handlers, chosen by the type code fixed at
 * construction.
 */
package com.belbeno.core.data.repository;

import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.channels.ProducerScope;

public final class FailureDispatcher implements OnFailureListener{
	public final int type;
	public final ProducerScope scope;

	public FailureDispatcher(ProducerScope scope, int type) {
		this.type = type;
		this.scope = scope;
		
	}

	@Override
	public final void onFailure(final java.lang.Exception exc) {
			// Type 0 goes to the auth-state handler closeWithNullOnFailure; any other value, not
			// only 1, goes to onUserFetchFailure of the healer flow.
			switch(type) {
				case 0:
				AuthRepositoryImpl$observeAuthState$1.closeWithNullOnFailure(this.scope, exc);
				break;
				default:
				HealerApplicationRepositoryImpl$getHealerWithUserDataFlow$1.onUserFetchFailure(this.scope, exc);
				break;
				}
		}	
}
