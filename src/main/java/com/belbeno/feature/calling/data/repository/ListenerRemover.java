/*
 * Packages a Firestore ListenerRegistration with one of three CallRepositoryImpl cleanup functions
 * as a Function0. Variant 0 goes to CallRepositoryImpl$getSessionHistory$1, variant 1 to
 * CallRepositoryImpl$observeCallSession$1, and any other value to
 * CallRepositoryImpl$observeHealerQueue$1. In each case the stored registration is passed to
 * removeListener and that call's result is returned.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.jvm.functions.Function0;

public final class ListenerRemover implements Function0 {
    // Selects which flow's cleanup this instance runs.
    public final int variant;
    public final ListenerRegistration registration;

    public ListenerRemover(ListenerRegistration listenerRegistration, int i) {
        this.variant = i;
        this.registration = listenerRegistration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return CallRepositoryImpl$getSessionHistory$1.removeListener(this.registration);
            case 1:
                return CallRepositoryImpl$observeCallSession$1.removeListener(this.registration);
            default:
                return CallRepositoryImpl$observeHealerQueue$1.removeListener(this.registration);
        }
    }
}
