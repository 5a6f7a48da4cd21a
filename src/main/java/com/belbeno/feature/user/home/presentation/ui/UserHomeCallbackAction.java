/*
 * Wraps a Function0 so the become-listener screen can hand it to a helper. Mode 0 uses the
 * read-full-agreement click helper, and any other mode uses invokeCallback.
 */
package com.belbeno.feature.user.home.presentation.ui;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class UserHomeCallbackAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;
    public final /* synthetic */ Function0 callback;

    public /* synthetic */ UserHomeCallbackAction(Function0 function0, int i) {
        this.mode = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BecomeListenerScreenKt$CreatorAgreementSection$1.clickReadFullAgreement(this.callback);
            // Every mode except 0 lands here.
            default:
                return BecomeListenerScreenKt.invokeCallback(this.callback);
        }
    }
}
