/*
 * Stands in for four no-argument wallet-screen lambdas that each act on one HealerWalletViewModel.
 * The mode fixed at construction picks which static screen helper invoke calls, and that helper's
 * return value is passed back unchanged.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class HealerWalletActionHandler implements Function0 {
    public final /* synthetic */ HealerWalletViewModel model;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HealerWalletActionHandler(HealerWalletViewModel healerWalletViewModel, int i) {
        this.mode = i;
        this.model = healerWalletViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealerWalletScreenKt$HealerWalletScreen$10$2.refreshWallet(this.model);
            case 1:
                return HealerWalletScreenKt$HealerWalletScreen$9$2.handleClearError(this.model);
            case 2:
                return HealerWalletScreenKt.clearError(this.model);
            // Every mode other than 0, 1 and 2 dismisses the withdrawal success state.
            default:
                return HealerWalletScreenKt.dismissWithdrawalSuccess(this.model);
        }
    }
}
