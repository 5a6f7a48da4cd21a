/*
 * Pairs a Function0 callback with a MutableState and, by mode, sends both to one of four dismiss
 * helpers. The helpers belong to the add-money screen, its web view dialog and the connect screen.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class AddMoneyStateAction implements Function0 {
    /**
     * Only forwarded to the helper; this class never calls it itself.
     */
    public final /* synthetic */ Function0 callback;
    public final /* synthetic */ MutableState state;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ AddMoneyStateAction(Function0 function0, MutableState mutableState, int i) {
        this.mode = i;
        this.callback = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AddMoneyScreenKt$AddMoneyScreen$7$1.dismissSuccessAndNavigateBack(this.callback, this.state);
            case 1:
                return AddMoneyScreenKt$CashfreeWebViewDialog$3.dismissAndRun(this.callback, this.state);
            case 2:
                return AddMoneyScreenKt.dismissSuccessDialog(this.callback, this.state);
            // Mode 3 and every higher or negative mode reach ConnectScreenKt.dismissAndInvoke.
            default:
                return ConnectScreenKt.dismissAndInvoke(this.callback, this.state);
        }
    }
}
