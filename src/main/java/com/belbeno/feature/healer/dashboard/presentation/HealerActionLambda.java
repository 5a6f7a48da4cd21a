/*
 * A single Function1 class that serves three callbacks, picked by the selector fixed at
 * construction. invoke() casts the captured receiver and the argument to the types its branch
 * needs, then forwards both. A receiver or argument of the wrong type for the selector fails with
 * ClassCastException.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.belbeno.feature.calling.domain.model.SessionType;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;

import kotlin.jvm.functions.Function1;

public final class HealerActionLambda implements Function1 {
    // Chooses which callback invoke() forwards to.
    public final int selector;
    public final Object receiver;

    public HealerActionLambda(Object receiver, int selector) {
        this.selector = selector;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return HealerDashboardScreenKt$CompactStatusToggle$1.onToggle((Function1) receiver, (Boolean) obj);
            case 1:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$1.onInput((HealerDashboardViewModel) receiver, (String) obj);
            // Every selector other than 0 and 1 lands here, so the receiver must be a
            // SessionHistoryViewModel and the argument a SessionType.
            default:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.onSessionTypeSelected((SessionHistoryViewModel) receiver,
                        (SessionType) obj);
        }
    }
}
