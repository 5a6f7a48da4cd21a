/*
 * Wraps one MutableState in a no-argument callable. When invoked, it passes the state to one of
 * two dismiss helpers, chosen by the kind set at construction.
 */
package com.belbeno.feature.calling.presentation.connectagain;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ConnectAgainFlagLambda implements Function0 {
    public final int kind;
    public final MutableState state;

    public ConnectAgainFlagLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectAgainScreenKt$ConnectAgainScreen$5.dismissConnectionDialog(this.state);
            // Every kind except 0 goes to the top-level ConnectAgainScreenKt.dismissDialog.
            default:
                return ConnectAgainScreenKt.dismissDialog(this.state);
        }
    }
}
