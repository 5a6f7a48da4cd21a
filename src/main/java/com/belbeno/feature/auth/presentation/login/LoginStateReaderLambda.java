/*
 * No-argument function that reads from one stored MutableState through one of three helpers and
 * returns whatever that helper returns.
 */
package com.belbeno.feature.auth.presentation.login;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LoginStateReaderLambda implements Function0 {
    public final int variant;
    public final MutableState state;

    public LoginStateReaderLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 1 go to helpers in two different CountryPhoneField classes. Any other
        // value, not just 2, uses the LoginScreenKt helper.
        switch (this.variant) {
            case 0:
                return LoginScreenKt$CountryPhoneField$3.invoke$lambda$0(this.state);
            case 1:
                return LoginScreenKt$CountryPhoneField$5.invoke$lambda$0(this.state);
            default:
                return LoginScreenKt.CountryPhoneField$lambda$6$lambda$5$lambda$4(this.state);
        }
    }
}
