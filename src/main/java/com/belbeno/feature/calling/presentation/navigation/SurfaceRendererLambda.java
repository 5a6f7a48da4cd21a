/*
 * Takes a webrtc SurfaceViewRenderer and hands it, with a captured MutableState, to one navigation
 * block: kind 0 sets the local renderer and any other value sets the remote renderer.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import org.webrtc.SurfaceViewRenderer;

public final class SurfaceRendererLambda implements Function1 {
    /**
     * The same holder is passed for both kinds, so which renderer slot is set depends only on
     * kind, not on this field's name.
     */
    public final MutableState $localRenderer;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public SurfaceRendererLambda(MutableState $localRenderer2, int kind) {
        this.kind = kind;
        $localRenderer = $localRenderer2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                MutableState mutableState = $localRenderer;
                SurfaceViewRenderer it = (SurfaceViewRenderer) p0;
                return CallingNavigationKt$callingNavigation$12.setLocalRenderer(mutableState, it);
            default:
                MutableState mutableState2 = $localRenderer;
                SurfaceViewRenderer it2 = (SurfaceViewRenderer) p0;
                return CallingNavigationKt$callingNavigation$12.setRemoteRenderer(mutableState2, it2);
        }
    }
}
