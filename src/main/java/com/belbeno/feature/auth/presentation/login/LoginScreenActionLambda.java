/*
 * No-argument callback that stores an Activity, the LoginViewModel and two MutableStates, then
 * passes all four to one of two login screen handlers.
 */
package com.belbeno.feature.auth.presentation.login;

import android.app.Activity;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LoginScreenActionLambda implements Function0 {
    public final int variant;
    public final Activity activity;
    public final MutableState firstState;
    public final LoginViewModel viewModel;
    public final MutableState secondState;

    /**
     * Both handlers get the same four values in the same order. Variant 0 goes to invoke$lambda$7
     * and every other value to invoke$lambda$6.
     */
    public LoginScreenActionLambda(Activity activity, LoginViewModel loginViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.activity = activity;
        this.viewModel = loginViewModel;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LoginScreenKt$LoginScreen$4$2.invoke$lambda$7(this.activity, this.viewModel, this.firstState, this.secondState);
            default:
                return LoginScreenKt$LoginScreen$4$2.invoke$lambda$6(this.activity, this.viewModel, this.firstState, this.secondState);
        }
    }
}
