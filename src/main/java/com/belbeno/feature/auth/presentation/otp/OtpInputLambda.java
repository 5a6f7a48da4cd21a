/*
 * Adapts ComposableSingletons$OtpScreenKt$3.onCodeSubmitted to Function2 by casting both arguments
 * to String, keeping their order, and returning its result.
 */
package com.belbeno.feature.auth.presentation.otp;

import kotlin.jvm.functions.Function2;

public final class OtpInputLambda implements Function2 {
    public OtpInputLambda() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$OtpScreenKt$3.onCodeSubmitted((String) obj, (String) obj2);
    }
}
