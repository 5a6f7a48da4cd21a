/*
 * Adapts OtpScreenKt.ignoreString to Function1 by casting the single argument to String and
 * returning that call's result.
 */
package com.belbeno.feature.auth.presentation.otp;

import kotlin.jvm.functions.Function1;

public final class OtpCodeLambda implements Function1 {
    public OtpCodeLambda() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return OtpScreenKt.ignoreString((String) obj);
    }
}
