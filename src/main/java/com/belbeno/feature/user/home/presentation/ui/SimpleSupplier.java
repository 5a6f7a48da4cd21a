/*
 * No-argument callback with no captured state: kind alone picks which of thirteen static handlers
 * runs, and that handler's result is returned as it is.
 */
package com.belbeno.feature.user.home.presentation.ui;

import kotlin.jvm.functions.Function0;

/** Capture-free no-argument callback; {@code kind} selects the target lambda. */
public final class SimpleSupplier implements Function0 {
    /**
     * Values 0 to 11 map to their own cases; 12, and every value above or below that range, runs
     * unitNoopLambda.
     */
    public final int kind;

    /**
     * Because nothing is captured, two instances with the same kind behave the same way.
     */
    public SimpleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BecomeListenerScreenKt.ignoreNavigationAction();
            case 1:
                return BecomeListenerScreenKt.ignoreApplicationAction();
            case 2:
                return BecomeListenerScreenKt.ignoreBackAction();
            case 3:
                return ConnectScreenKt.noOpConnectAction();
            case 4:
                return HealerDetailsScreenKt.invokeEmptyAction();
            case 5:
                return HomeComponentsKt.noOpFilterAction();
            case 6:
                return HomeComponentsKt.noOpFilterDismiss();
            case 7:
                return RefundPolicyScreenKt.noOpRefundBack();
            case 8:
                return UserHomeScreenKt.noOpDrawer();
            case 9:
                return UserHomeScreenKt.noOpUnit();
            case 10:
                return UserHomeScreenKt.noOpClick();
            case 11:
                return UserHomeScreenKt.noOpDismiss();
            default:
                return WalletScreenKt.unitNoopLambda();
        }
    }
}
