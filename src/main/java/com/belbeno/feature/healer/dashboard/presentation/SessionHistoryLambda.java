/*
 * Function0 bound to a SessionHistoryViewModel that runs one of three actions from the same
 * holder. Selector 0 calls refresh, 1 calls loadMore, and any other value calls retry. The
 * captured view model is the only argument passed, and invoke() returns whatever the chosen action
 * returns.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;

import kotlin.jvm.functions.Function0;

public final class SessionHistoryLambda implements Function0 {
    // Chooses which session history callback invoke() runs.
    public final int selector;
    public final SessionHistoryViewModel viewModel;

    public SessionHistoryLambda(SessionHistoryViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (selector) {
            case 0:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.refresh(viewModel);
            case 1:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.loadMore(viewModel);
            default:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.retry(viewModel);
        }
    }
}
