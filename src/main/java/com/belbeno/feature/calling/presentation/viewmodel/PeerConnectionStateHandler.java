/*
 * Adapts a Kotlin one-argument callback to CallViewModel by casting the argument to a
 * PeerConnectionState and forwarding it to one of two static handlers, chosen by the fixed kind
 * value.
 */
package com.belbeno.feature.calling.presentation.viewmodel;

import kotlin.jvm.functions.Function1;

import org.webrtc.PeerConnection;

public final class PeerConnectionStateHandler implements Function1 {
    // Selects which CallViewModel state handler the callback forwards to.
    public final int kind;
    public final CallViewModel viewModel;

    public PeerConnectionStateHandler(CallViewModel model, int kind) {
        this.kind = kind;
        this.viewModel = model;
    }

    @Override
    public final Object invoke(Object state) {
        // Only kind 0 reaches onPeerConnectionState. Any other value, such as 1 or -3, falls
        // through to onPeerConnectionStateChanged.
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the callback receives something other than
                // a PeerConnectionState.
                return CallViewModel.onPeerConnectionState(viewModel, (PeerConnection.PeerConnectionState) state);
            default:
                return CallViewModel.onPeerConnectionStateChanged(viewModel, (PeerConnection.PeerConnectionState) state);
        }
    }
}
