/*
 * Sends an Integer argument from the wallet screen to one of two helpers on the held view model: a
 * withdrawal request or a withdrawal breakdown calculation.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class HealerWalletIntHandler implements Function1 {
    public final /* synthetic */ HealerWalletViewModel model;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HealerWalletIntHandler(HealerWalletViewModel healerWalletViewModel, int i) {
        this.mode = i;
        this.model = healerWalletViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 requests a withdrawal and every other value calculates the breakdown. Unboxing
        // throws on null or non-Integer input.
        switch (this.mode) {
            case 0:
                return HealerWalletScreenKt.requestWithdrawal(this.model, ((Integer) obj).intValue());
            default:
                return HealerWalletScreenKt.calculateWithdrawalBreakdown(this.model, ((Integer) obj).intValue());
        }
    }
}
