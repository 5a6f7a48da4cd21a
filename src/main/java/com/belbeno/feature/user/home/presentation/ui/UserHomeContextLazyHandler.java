/*
 * One-argument handler that fills LazyListScope content for the about-us, privacy, refund-policy
 * or terms screen. Each helper gets the held Context and the scope passed to invoke.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserHomeContextLazyHandler implements Function1 {
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;
    public final /* synthetic */ Context context;

    public /* synthetic */ UserHomeContextLazyHandler(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch casts the argument to LazyListScope, so any other type throws. Mode 3 and
        // unlisted modes build the terms list.
        switch (this.mode) {
            case 0:
                return AboutUsScreenKt$AboutUsScreen$3$1$2.addAboutItems(this.context, (LazyListScope) obj);
            case 1:
                return PrivacyScreenKt.addPrivacyItems(this.context, (LazyListScope) obj);
            case 2:
                return RefundPolicyScreenKt.addRefundPolicyItems(this.context, (LazyListScope) obj);
            default:
                return TermsScreenKt.invokeTermsLazyColumn(this.context, (LazyListScope) obj);
        }
    }
}
