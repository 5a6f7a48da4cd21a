/*
 * Replays either the small button composable or the call error dialog with arguments captured at
 * construction, for use as a Compose restart lambda. The overloaded constructor fixes which one:
 * the Modifier overload sets kind 0, and the overload taking a second Function0 sets kind 1. The
 * Object-typed modifier field carries a different value type in each kind, and invoke casts it
 * back according to kind.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.components.CallErrorDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentLambda implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 onClick;
    /**
     * Holds a Modifier for kind 0 and a Function0 callback for kind 1; the cast in invoke relies
     * on the constructor having set kind to match.
     */
    public final Object modifier;
    public final boolean enabled;
    public final boolean loading;
    public final int changed;
    public final int changedFlags;

    public ButtonContentLambda(String label, Function0 onClick, Modifier modifier, boolean enabled, boolean loading, int changed, int changedFlags) {
        this.kind = 0;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.loading = loading;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * The argument order differs from the first overload so that the two constructors have
     * distinct signatures; the second callback is stored in the modifier field.
     */
    public ButtonContentLambda(String label, Function0 onClick, boolean enabled, Function0 modifier, boolean loading, int changed, int changedFlags) {
        this.kind = 1;
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
        this.loading = loading;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Bit 0 is set to mark the replay as forced before the mask is adapted;
                // changedFlags is passed on untouched.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonsKt.EchoSmallButton(label, onClick, modifier, enabled, loading, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // In kind 1 the modifier field holds the dialog's second callback, so it is cast
                // to Function0 here and passed after the enabled flag.
                Function0 onClick = (Function0) modifier;
                Composer composer = (Composer) composerObj;
                int intValue = (java.lang.Integer) changedObj;
                return CallErrorDialogKt.callErrorDialogUpdated(
                        label, this.onClick, enabled, onClick, loading,
                        changed, changedFlags, composer, intValue);
            }
        }
    }
}
