/*
 * Runs cleanup for one of two Realtime Database observers as a Function0. invoke passes the stored
 * id, DatabaseReference and ValueEventListener to
 * ChatRepositoryImpl$observeMessages$1.stopObserving for variant 0, or to
 * SignalingRepositoryImpl$observeIncomingCalls$1.removeListener for any other value.
 */
package com.belbeno.feature.calling.data.repository;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.functions.Function0;

public final class ListenerStarter implements Function0 {
    // Selects which flow's cleanup this instance runs.
    public final int variant;
    public final String id;
    public final DatabaseReference reference;
    /**
     * Typed as ValueEventListener but cast at invoke to the listener class of the chosen flow. A
     * listener from a different flow throws ClassCastException.
     */
    public final ValueEventListener listener;

    public ListenerStarter(String str, DatabaseReference databaseReference, ValueEventListener valueEventListener, int i) {
        this.variant = i;
        this.id = str;
        this.reference = databaseReference;
        this.listener = valueEventListener;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ChatRepositoryImpl$observeMessages$1.stopObserving(this.id, this.reference, (ChatRepositoryImpl$observeMessages$1$listener$1) this.listener);
            default:
                return SignalingRepositoryImpl$observeIncomingCalls$1.removeListener(this.id, this.reference, (SignalingRepositoryImpl$observeIncomingCalls$1$listener$1) this.listener);
        }
    }
}
