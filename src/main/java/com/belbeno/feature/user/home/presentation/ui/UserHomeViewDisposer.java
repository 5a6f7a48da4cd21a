/*
 * One-argument handler that runs the status bar DisposableEffect for the about-us, contact-us,
 * notifications or wallet screen. It passes the held View and the DisposableEffectScope given to
 * invoke.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.view.View;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserHomeViewDisposer implements Function1 {
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;
    public final /* synthetic */ View view;

    public /* synthetic */ UserHomeViewDisposer(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast separately in each branch. Mode 3 and unlisted modes use the wallet
        // screen helper.
        switch (this.mode) {
            case 0:
                return AboutUsScreenKt.disposeStatusBarEffect(this.view, (DisposableEffectScope) obj);
            case 1:
                return ContactUsScreenKt.disposeStatusBarEffect(this.view, (DisposableEffectScope) obj);
            case 2:
                return NotificationsScreenKt.disposeStatusBarEffect(this.view, (DisposableEffectScope) obj);
            default:
                return WalletScreenKt.disposeStatusBarEffect(this.view, (DisposableEffectScope) obj);
        }
    }
}
