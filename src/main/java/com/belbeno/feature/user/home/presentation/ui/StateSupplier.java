/*
 * No-argument callback that hands its single captured MutableState to one of twenty-five handlers
 * chosen by kind and returns that handler's result. Kinds 0 to 2 go to AddMoneyScreenKt nested
 * handlers, 3 to 7 to BecomeListenerScreenKt, 8 and 9 to HomeComponentsKt, 10 and 11 to
 * UserHomeScreenKt, 12 to 16 to AddMoneyScreenKt, 17 to 20 to BecomeListenerScreenKt, 21 and 22 to
 * ConnectScreenKt, and 23 and the default to UserHomeScreenKt.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** No-argument callback over a single MutableState; {@code kind} selects the target lambda. */
public final class StateSupplier implements Function0 {
    public final int kind;
    /**
     * The same state object reaches whichever handler runs; this class never reads or writes it.
     */
    public final MutableState state;

    /**
     * Kind follows the state. Any kind of 24 or more, or below 0, reaches closeHomeDialog.
     */
    public StateSupplier(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AddMoneyScreenKt$AddMoneyScreen$9$1.dismissErrorDialog(state);
            case 1:
                return AddMoneyScreenKt$CashfreeWebViewDialog$4.closeWebViewDialog(state);
            case 2:
                return AddMoneyScreenKt$CashfreeWebViewDialog$6$1$1$1.handleWebViewEvent(state);
            case 3:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$13.openSelection(state);
            case 4:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$16.toggleSelection(state);
            case 5:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$5.openPicker(state);
            case 6:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$6.closePicker(state);
            case 7:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$8.openDropdown(state);
            case 8:
                return HomeComponentsKt$FilterDialog$1$1.expandFilterMenu(state);
            case 9:
                return HomeComponentsKt$FilterDialog$1$1.collapseFilterMenu(state);
            case 10:
                return UserHomeScreenKt$UserHomeScreen$3.openDialog(state);
            case 11:
                return UserHomeScreenKt$UserHomeScreen$3$5.dismissDialog(state);
            case 12:
                return AddMoneyScreenKt.dismissPaymentDialog(state);
            case 13:
                return AddMoneyScreenKt.hidePaymentDetails(state);
            case 14:
                return AddMoneyScreenKt.clearCustomAmount(state);
            case 15:
                return AddMoneyScreenKt.closeWebView(state);
            case 16:
                return AddMoneyScreenKt.resetPaymentState(state);
            case 17:
                return BecomeListenerScreenKt.openListenerDialog(state);
            case 18:
                return BecomeListenerScreenKt.closeListenerDialog(state);
            case 19:
                return BecomeListenerScreenKt.openListenerMenu(state);
            case 20:
                return BecomeListenerScreenKt.closeListenerMenu(state);
            case 21:
                return ConnectScreenKt.openConnectDialog(state);
            case 22:
                return ConnectScreenKt.closeConnectDialog(state);
            case 23:
                return UserHomeScreenKt.openHomeDialog(state);
            // This is the default branch, not a case 24, so an out-of-range kind still runs a
            // handler instead of failing.
            default:
                return UserHomeScreenKt.closeHomeDialog(state);
        }
    }
}
