/*
 * Builds a video renderer from an Android Context using an EGL context, a creation callback and a
 * renderer MutableState, all captured at construction. invoke casts its argument to Context and
 * hands it, with the three captured values, to one of two renderer factories.
 */
package com.belbeno.feature.calling.presentation.active;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import org.webrtc.EglBase;

public final class ActiveCallContextHandler implements Function1 {
    /**
     * Picks the factory. 0 goes to the ActiveVideoCallScreen nested createRenderer, and any other
     * value goes to createVideoRenderer.
     */
    public final /* synthetic */ int selector;
    public final /* synthetic */ EglBase.Context eglContext;
    public final /* synthetic */ Function1 onCreate;
    public final /* synthetic */ MutableState rendererState;

    public /* synthetic */ ActiveCallContextHandler(EglBase.Context eglCtx, Function1 func, MutableState state, int sel) {
        this.selector = sel;
        this.eglContext = eglCtx;
        this.onCreate = func;
        this.rendererState = state;
    }

    @Override
    public final Object invoke(Object personalSpace) {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                MutableState state = this.rendererState;
                // A non-Context argument throws ClassCastException before either factory runs.
                Context context = (Context) personalSpace;
                return ActiveVideoCallScreenKt$ActiveVideoCallScreen$7$5.createRenderer(
                        eglContext, onCreate, state, context);
            }
            default: {
                MutableState state = this.rendererState;
                Context context = (Context) personalSpace;
                return ActiveVideoCallScreenKt.createVideoRenderer(
                        eglContext, onCreate, state, context);
            }
        }
    }
}
