/*
 * One Context-holding class covers eleven no-argument handlers on the about-us, contact-us,
 * privacy, refund-policy and terms screens. Each handler is given only the held Context. The mode
 * fixed at construction picks the static helper, and invoke returns that helper's result.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class UserHomeContextAction implements Function0 {
    /**
     * All eleven helpers share this Context; it is the only input any of them gets from this
     * class.
     */
    public final /* synthetic */ Context context;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ UserHomeContextAction(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 9 each map to exactly one helper. Mode 10 and any other value, negatives
        // included, fall to openTermsLink, so a new handler needs its own numbered case before
        // default.
        switch (this.mode) {
            case 0:
                return AboutUsScreenKt$AboutUsScreen$3$1$2$1$1$1$1.sendSupportEmailIntent(this.context);
            case 1:
                return AboutUsScreenKt$AboutUsScreen$3$1$2$1$1$1$1.sendGmailIntent(this.context);
            case 2:
                return ContactUsScreenKt$ContactUsScreen$3$1$2.sendSupportEmail(this.context);
            case 3:
                return ContactUsScreenKt$ContactUsScreen$3$1$2.sendInquiryEmail(this.context);
            case 4:
                return PrivacyScreenKt$PrivacyScreen$2$2$1$1$1.sendPrivacyEmail(this.context);
            case 5:
                return PrivacyScreenKt$PrivacyScreen$2$2$1$1$1.openPrivacyLink(this.context);
            case 6:
                return RefundPolicyScreenKt$RefundPolicyScreen$2$2$1$1.sendRefundEmail(this.context);
            case 7:
                return RefundPolicyScreenKt$RefundPolicyScreen$2$2$1$2$1.sendSupportEmail(this.context);
            case 8:
                return RefundPolicyScreenKt$RefundPolicyScreen$2$2$1$2$1.openSupportLink(this.context);
            case 9:
                return TermsScreenKt$TermsScreen$2$2$1$1$1.sendTermsEmail(this.context);
            default:
                return TermsScreenKt$TermsScreen$2$2$1$1$1.openTermsLink(this.context);
        }
    }
}
