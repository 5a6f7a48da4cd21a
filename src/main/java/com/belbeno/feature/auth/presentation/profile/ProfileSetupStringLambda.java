/*
 * Provides two stateless String callbacks as Function1. Variant 0 passes the argument to
 * ProfileSetupScreenKt.ignorePhoneInput, and any other value passes it to ignoreGenderInput.
 */
package com.belbeno.feature.auth.presentation.profile;

import kotlin.jvm.functions.Function1;

public final class ProfileSetupStringLambda implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;

    public ProfileSetupStringLambda(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument fails the cast with ClassCastException before either handler runs.
        switch (this.variant) {
            case 0:
                return ProfileSetupScreenKt.ignorePhoneInput((String) obj);
            default:
                return ProfileSetupScreenKt.ignoreGenderInput((String) obj);
        }
    }
}
