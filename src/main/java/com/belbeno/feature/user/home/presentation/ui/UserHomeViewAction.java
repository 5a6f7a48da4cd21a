/*
 * No-argument action that runs one screen's status bar setup on the held View. The mode picks
 * among six screens: add money, healer details, privacy, refund policy, terms and user home.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class UserHomeViewAction implements Function0 {
    public final /* synthetic */ View view;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ UserHomeViewAction(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AddMoneyScreenKt.configureStatusBar(this.view);
            case 1:
                return HealerDetailsScreenKt.invokeStatusBarSetup(this.view);
            case 2:
                return PrivacyScreenKt.configureStatusBar(this.view);
            case 3:
                return RefundPolicyScreenKt.configureStatusBar(this.view);
            case 4:
                return TermsScreenKt.invokeBackButtonStatusBar(this.view);
            // Mode 5 and every other unlisted value apply the user home style.
            default:
                return UserHomeScreenKt.applyStatusBarStyle(this.view);
        }
    }
}
