/*
 * Holds a no-argument action together with two stored values, so a caller can later run a healer
 * logout, a phone-login navigation or an open-website-and-dismiss step without supplying anything.
 */
package com.belbeno.belbeno.navigation;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} thunk that runs the action selected by {@code kind}
 * with the two stored values.
 */
public final class NavContextSupplier implements Function0 {

    public final int kind;
    public final Object arg;
    public final Object holder;

    public NavContextSupplier(int kind, Object arg, Object holder) {
        this.kind = kind;
        this.arg = arg;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // arg and holder are untyped, so each case casts them. Kind 1 reads holder as the
        // controller and arg as a String. Kind 0 reads arg as a Context and holder as the
        // controller, and any other kind expects a Context and a MutableState.
        switch (kind) {
            case 0:
                return NavGraphKt$NavGraph$6$1$14.handleHealerLogout((Context) arg, (NavHostController) holder);
            case 1:
                return NavGraphKt$NavGraph$6$1$7.navigateToPhoneLogin((NavHostController) holder, (String) arg);
            default:
                return NavGraphKt.openWebsiteAndDismiss((Context) arg, (MutableState) holder);
        }
    }
}
