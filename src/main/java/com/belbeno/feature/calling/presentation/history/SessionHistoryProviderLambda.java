/*
 * Each time it is invoked, returns one of four values from SessionHistoryScreenKt, chosen by kind.
 * It holds no other state.
 */
package com.belbeno.feature.calling.presentation.history;

import kotlin.jvm.functions.Function0;

public final class SessionHistoryProviderLambda implements Function0 {
    public final int kind;

    public SessionHistoryProviderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SessionHistoryScreenKt.noOpUnitLambda1();
            case 1:
                return SessionHistoryScreenKt.noOpUnitLambda3();
            case 2:
                return SessionHistoryScreenKt.noOpUnitLambda5();
            // Every kind other than 0, 1 or 2 returns noOpUnitLambda7.
            default:
                return SessionHistoryScreenKt.noOpUnitLambda7();
        }
    }
}
