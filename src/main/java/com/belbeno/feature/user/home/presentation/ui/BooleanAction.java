/*
 * Wraps one boolean and one captured object as a no-argument callback. On invoke it switches on
 * kind, casts the target to the type that branch expects, and forwards both values to a static
 * handler, returning whatever that handler returns.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** No-argument callback over a flag and a captured target; {@code kind} selects the target lambda. */
public final class BooleanAction implements Function0 {
    /**
     * Branch selector: 0 and 1 each pick their own handler, and any other value takes the default
     * branch, which expects a MutableState target.
     */
    public final int kind;
    public final boolean flag;
    public final Object target;

    public BooleanAction(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Function0 onDismiss = (Function0) this.target;
                    return AddMoneyScreenKt$PaymentDetailsDialog$1.dismissUnlessLoading(flag, onDismiss);
                }
            case 1:
                return BecomeListenerScreenKt$CreatorAgreementSection$1.toggleAccepted((Function1) this.target, flag);
            default:
                return AddMoneyScreenKt.showPaymentDialogWhenValid((MutableState) this.target, flag);
        }
    }

    /**
     * Fixes kind to 1, so the target must be a Function1 for the cast in that branch to succeed.
     */
    public BooleanAction(Function1 target, boolean flag) {
        kind = 1;
        this.target = target;
        this.flag = flag;
    }
}
