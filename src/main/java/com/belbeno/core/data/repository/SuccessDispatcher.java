/*
 * Task success listener that passes the result to a stored callback through a flow-specific helper
 * chosen by type.
 */
package com.belbeno.core.data.repository;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessDispatcher implements OnSuccessListener{
	public final int type;
	public final Function1 callback;

	public SuccessDispatcher(Function1 callback, int type) {
		this.type = type;
		this.callback = callback;
		
	}

	@Override
	public final void onSuccess(final java.lang.Object obj) {
			// Type 0 casts the callback to AuthSnapshotHandler and any other value to
			// HealerProfileSnapshotHandler, so a callback that does not match its type code throws
			// ClassCastException.
			switch(type) {
				case 0:
				AuthRepositoryImpl$observeAuthState$1.invokeSuccessCallback(((AuthSnapshotHandler) this.callback), obj);
				break;
				default:
				HealerApplicationRepositoryImpl$getHealerWithUserDataFlow$1.invokeCallback(((HealerProfileSnapshotHandler) this.callback), obj);
				break;
				}
		}

}
