/*
 * Callback that pairs a HealerProfile fixed at construction with each DocumentSnapshot it
 * receives, delegating to buildHealerWithUser together with the producer scope.
 */
package com.belbeno.core.data.repository;

import com.belbeno.core.domain.model.HealerProfile;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ProducerScope;

public final class HealerProfileSnapshotHandler implements Function1{
	public final ProducerScope scope;
	public final HealerProfile profile;

	public HealerProfileSnapshotHandler(HealerProfile profile, ProducerScope scope) {
		this.scope = scope;
		this.profile = profile;
	}

	@Override
	public final java.lang.Object invoke(final java.lang.Object snapshot) {
			// The shown caller is SuccessDispatcher with a non-zero type; a non-DocumentSnapshot
			// argument throws ClassCastException.
			return HealerApplicationRepositoryImpl$getHealerWithUserDataFlow$1.buildHealerWithUser(this.profile, this.scope, ((DocumentSnapshot) snapshot));
		}
}
