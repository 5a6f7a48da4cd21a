/*
 * Replays the arguments of a video renderer composable when called with a Composer and an integer
 * flag word. Selector 0 calls renderVideo, and any other value calls renderVideoSurface. Both
 * receive the same modifier, EGL context, readiness callback and two stored flag words, followed
 * by the Composer and the int from invoke.
 */
package com.belbeno.feature.calling.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.webrtc.EglBase;

public final class VideoRendererContent implements Function2 {
    public final /* synthetic */ int selector;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ EglBase.Context eglContext;
    public final /* synthetic */ Function1 onRendererReady;
    /**
     * Flags held from construction. Unlike ch in invoke, they stay the same across calls.
     */
    public final /* synthetic */ int changed;
    public final /* synthetic */ int defaultFlags;

    public /* synthetic */ VideoRendererContent(Modifier modifier, EglBase.Context eglContext, Function1 onRendererReady,
            int changed, int defaultFlags, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.eglContext = eglContext;
        this.onRendererReady = onRendererReady;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object firstObj, Object secondObj) {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                Composer composer = (Composer) firstObj;
                // A null or non-Integer secondObj fails here, before any rendering.
                int ch = (Integer) secondObj;

                return VideoRendererKt.renderVideo(modifier, eglContext, onRendererReady, changed, defaultFlags, composer, ch);
            }
            default: {
                Composer composer = (Composer) firstObj;
                int ch = (Integer) secondObj;

                return VideoRendererKt.renderVideoSurface(modifier, eglContext, onRendererReady, changed, defaultFlags, composer, ch);
            }
        }
    }
}
