/*
 * Wraps three no-argument OTP screen callbacks in one Function0 type. The variant given to the
 * constructor picks, on each invoke, whether onBack, onResend or onDone runs on
 * ComposableSingletons$OtpScreenKt$3.
 */
package com.belbeno.feature.auth.presentation.otp;

import kotlin.jvm.functions.Function0;

public final class OtpActionLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;

    public OtpActionLambda(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$OtpScreenKt$3.onBack();
            case 1:
                return ComposableSingletons$OtpScreenKt$3.onResend();
            // Any variant other than 0 or 1 lands here, so both 2 and -1 run onDone.
            default:
                return ComposableSingletons$OtpScreenKt$3.onDone();
        }
    }
}
