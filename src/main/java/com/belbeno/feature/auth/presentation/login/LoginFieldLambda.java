/*
 * Function1 that forwards its argument to one of two LoginScreenKt handlers, casting the stored
 * function to whatever type that handler needs.
 */
package com.belbeno.feature.auth.presentation.login;

import androidx.compose.foundation.text.KeyboardActionScope;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginFieldLambda implements Function1 {
    public final int variant;
    public final Function function;

    public LoginFieldLambda(Function function, int i) {
        this.variant = i;
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 expects a Function0 and a KeyboardActionScope argument. Any other value
        // expects a Function1 and a String, so the stored function must match the variant.
        switch (this.variant) {
            case 0:
                return LoginScreenKt.onKeyboardDone$lambda$21$lambda$20((Function0) this.function, (KeyboardActionScope) obj);
            default:
                return LoginScreenKt.CountryPhoneField$lambda$14$lambda$13((Function1) this.function, (String) obj);
        }
    }
}
