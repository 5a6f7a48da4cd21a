/*
 * Holds a DatabaseReference and a listener, and on invoke hands both to the cleanup function of
 * one of seven Realtime Database observers chosen by variant. Variant 0 targets
 * ChatRepositoryImpl$observeTypingStatus$1.stopObserving. Variants 1 to 5 target removeListener on
 * SignalingRepositoryImpl's observeAnswer, observeCallStatus, observeGiftNotifications,
 * observeIceCandidates and observeOffer, in that order. Any other value targets
 * observeRemoteCameraState.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.database.DatabaseReference;

import kotlin.jvm.functions.Function0;

public final class ObserverStarter implements Function0 {
    // Selects which flow's cleanup this instance runs.
    public final int variant;
    public final DatabaseReference reference;
    /**
     * Must be the listener from the flow that variant selects. For example, variant 4 needs a
     * SignalingRepositoryImpl$observeIceCandidates$1$listener$1, and any other class fails the
     * cast inside invoke.
     */
    public final Object listener;

    public ObserverStarter(DatabaseReference databaseReference, Object obj, int i) {
        this.variant = i;
        this.reference = databaseReference;
        this.listener = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ChatRepositoryImpl$observeTypingStatus$1.stopObserving(this.reference, (ChatRepositoryImpl$observeTypingStatus$1$listener$1) this.listener);
            case 1:
                return SignalingRepositoryImpl$observeAnswer$1.removeListener(this.reference, (SignalingRepositoryImpl$observeAnswer$1$listener$1) this.listener);
            case 2:
                return SignalingRepositoryImpl$observeCallStatus$1.removeListener(this.reference, (SignalingRepositoryImpl$observeCallStatus$1$listener$1) this.listener);
            case 3:
                return SignalingRepositoryImpl$observeGiftNotifications$1.removeListener(this.reference, (SignalingRepositoryImpl$observeGiftNotifications$1$listener$1) this.listener);
            case 4:
                return SignalingRepositoryImpl$observeIceCandidates$1.removeListener(this.reference, (SignalingRepositoryImpl$observeIceCandidates$1$listener$1) this.listener);
            case 5:
                return SignalingRepositoryImpl$observeOffer$1.removeListener(this.reference, (SignalingRepositoryImpl$observeOffer$1$listener$1) this.listener);
            // Variant 6, or any value outside 0 to 5, including negative numbers, reaches this
            // branch.
            default:
                return SignalingRepositoryImpl$observeRemoteCameraState$1.removeListener(this.reference, (SignalingRepositoryImpl$observeRemoteCameraState$1$listener$1) this.listener);
        }
    }
}
