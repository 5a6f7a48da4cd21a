/*
 * Binds a target and a MutableState into a no-argument callable. Kind 0 treats the target as a
 * State and calls openConnectionDialogIfOnline. Any other kind treats it as a Function0 and calls
 * confirmAndDismiss.
 */
package com.belbeno.feature.calling.presentation.connectagain;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ConnectAgainStateLambda implements Function0 {
    public final int kind;
    // State for kind 0, Function0 otherwise
    public final Object target;
    public final MutableState state;

    /**
     * target must match kind, because invoke casts it without checking and a mismatch throws
     * ClassCastException.
     */
    public ConnectAgainStateLambda(Object target, MutableState state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectAgainScreenKt$ConnectAgainScreen$5.openConnectionDialogIfOnline((State) this.target, this.state);
            default:
                return ConnectAgainScreenKt.confirmAndDismiss((Function0) this.target, this.state);
        }
    }
}
