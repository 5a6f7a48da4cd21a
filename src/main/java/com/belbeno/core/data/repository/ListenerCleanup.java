/*
 * Zero-argument cleanup callback that removes a Firestore listener registration through a helper
 * chosen by type code.
 */
package com.belbeno.core.data.repository;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.jvm.functions.Function0;

public final class ListenerCleanup implements Function0{
	public final int type;
	public final ListenerRegistration registration;
	

	public ListenerCleanup(ListenerRegistration registration, int type) {
		this.type = type;
		this.registration = registration;
		
	}

	@Override
	public final java.lang.Object invoke() {
			// Type 0 uses the healer flow's removeRegistration; any other value uses
			// removeListener from the reviews flow, and invoke returns whatever that helper
			// returns.
			switch(type) {
				case 0:
				return HealerApplicationRepositoryImpl$getHealerWithUserDataFlow$1.removeRegistration(this.registration);

				default:
				return ReviewRepositoryImpl$getHealerReviews$1.removeListener(this.registration);
			}
		}
}
