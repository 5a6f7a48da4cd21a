/*
 * No-argument action pairing an untyped target with a MutableState. In mode 0 the target is the
 * wallet view model and handleDismiss runs. Otherwise the target is cast to Function1 and handed,
 * with the state, to submitInput.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class HealerWalletViewModelAction implements Function0 {
    /**
     * Cast only at invoke time, so a type that does not fit the mode fails only when the action
     * fires.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ MutableState state;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HealerWalletViewModelAction(Object obj, MutableState mutableState, int i) {
        this.mode = i;
        this.target = obj;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealerWalletScreenKt$HealerWalletScreen$8.handleDismiss((HealerWalletViewModel) this.target, this.state);
            default:
                return HealerWalletScreenKt$WithdrawalDialog$2$1.submitInput((Function1) this.target, this.state);
        }
    }
}
