/*
 * No-argument action that opens or hides the withdrawal dialog through a shared MutableState. The
 * same state object can back both actions when it is built with different modes.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class HealerWalletStateAction implements Function0 {
    public final /* synthetic */ MutableState state;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HealerWalletStateAction(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealerWalletScreenKt$HealerWalletScreen$10$4$1.openWithdrawalDialog(this.state);
            // Any mode besides 0 hides the dialog.
            default:
                return HealerWalletScreenKt.hideWithdrawalDialog(this.state);
        }
    }
}
