/*
 * Delays one of two row composables until Compose supplies a Composer and an Integer flag word.
 * The first constructor fixes kind 0 and stores a HistorySummary and a Modifier for
 * recomposeCompactSummaryCard. The second fixes kind 1 and stores two strings for
 * AddMoneyScreenKt.updatePaymentDetailRow. Both kinds reuse the same untyped fields. Kind is set
 * only by the constructor chosen, and it decides how invoke casts those fields.
 */
package com.belbeno.feature.calling.presentation.history;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.domain.model.HistorySummary;
import com.belbeno.feature.user.home.presentation.ui.AddMoneyScreenKt;

import kotlin.jvm.functions.Function2;

public final class SessionHistoryItemLambda implements Function2 {
    public final int kind;
    // HistorySummary for kind 0, String for kind 1
    public final Object subject;
    public final boolean flag;
    // Modifier for kind 0, String for kind 1
    public final Object detail;
    public final int changed;
    public final int defaults;

    public SessionHistoryItemLambda(HistorySummary summary, boolean flag, Modifier modifier, int changed, int defaults) {
        this.kind = 0;
        this.subject = summary;
        this.flag = flag;
        this.detail = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return SessionHistoryScreenKt.recomposeCompactSummaryCard((HistorySummary) this.subject, this.flag, (Modifier) this.detail, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                // Kind 1 passes the flag after both strings. Kind 0 passes it between the summary
                // and the Modifier.
                return AddMoneyScreenKt.updatePaymentDetailRow((String) this.subject, (String) this.detail, this.flag, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }

    /**
     * Reuses the summary card's fields: subject holds the label and detail holds the text.
     */
    public SessionHistoryItemLambda(String label, String text, boolean flag, int changed, int defaults) {
        this.kind = 1;
        this.subject = label;
        this.detail = text;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
