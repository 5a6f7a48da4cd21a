/*
 * Puts three one-argument callbacks behind one Function1, and the selector picks which one runs.
 * Selectors 0 and 1 come from the first constructor: they pass an index and two MutableState
 * values to the video screen's size-change and offset handlers. Selector 2 is set only by the
 * second constructor: it forwards a recompose scope, the index and a MutableObjectIntMap to
 * RecomposeScopeImpl.a along with the Composition it receives.
 */
package com.belbeno.feature.calling.presentation.active;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class ActiveCallLambda implements Function1 {
    public final /* synthetic */ int selector;
    public final /* synthetic */ int index;
    /**
     * Typed Object so that both constructors can share it. It holds a MutableState for selectors 0
     * and 1 and a RecomposeScopeImpl for selector 2, and secondState splits the same way.
     */
    public final /* synthetic */ Object state;
    public final /* synthetic */ Object secondState;

    /**
     * sel should be 0 or 1 here. Any other value takes the default branch, which casts state to
     * RecomposeScopeImpl.
     */
    public /* synthetic */ ActiveCallLambda(int idx, MutableState compatState, MutableState recompState, int sel) {
        this.selector = sel;
        this.index = idx;
        this.state = compatState;
        this.secondState = recompState;
    }

    public /* synthetic */ ActiveCallLambda(RecomposeScopeImpl composable, int idx, MutableObjectIntMap map) {
        this.selector = 2;
        this.state = composable;
        this.index = idx;
        this.secondState = map;
    }

    @Override
    public final Object invoke(Object inputObj) {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                MutableState videoWidthState = (MutableState) this.state;
                MutableState videoHeightState = (MutableState) this.secondState;
                IntSize intSize = (IntSize) inputObj;
                return ActiveVideoCallScreenKt.onVideoSizeChanged(index, videoWidthState, videoHeightState, intSize);
            }
            case 1: {
                MutableState videoWidthState = (MutableState) this.state;
                MutableState videoHeightState = (MutableState) this.secondState;
                Density density = (Density) inputObj;
                return ActiveVideoCallScreenKt.computeVideoOffset(index, videoWidthState, videoHeightState, density);
            }
            default: {
                RecomposeScopeImpl composable = (RecomposeScopeImpl) this.state;
                MutableObjectIntMap mapState = (MutableObjectIntMap) this.secondState;
                Composition composition = (Composition) inputObj;
                return RecomposeScopeImpl.a(composable, index, mapState, composition);
            }
        }
    }
}
