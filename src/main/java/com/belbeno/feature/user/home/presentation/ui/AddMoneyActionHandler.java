/*
 * No-argument action for the add-money screen that hands an AddMoneyViewModel and a MutableState
 * to one of two static helpers. Mode 0 runs onWebCheckoutDone, and any other mode runs
 * cancelPaymentFromWeb.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class AddMoneyActionHandler implements Function0 {
    public final /* synthetic */ AddMoneyViewModel model;
    public final /* synthetic */ MutableState state;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ AddMoneyActionHandler(AddMoneyViewModel addMoneyViewModel, MutableState mutableState, int i) {
        this.mode = i;
        this.model = addMoneyViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches receive the same view model and the same state object, so the two actions
        // act on shared state.
        switch (this.mode) {
            case 0:
                return AddMoneyScreenKt.onWebCheckoutDone(this.model, this.state);
            default:
                return AddMoneyScreenKt.cancelPaymentFromWeb(this.model, this.state);
        }
    }
}
