/*
 * Function0 that pairs a Compose State with either a NavHostController or a Context; the
 * constructor's argument order decides which. With the controller first, invoke() navigates using
 * the state. With the state first, it passes the state and context to
 * HealerDashboardScreenKt.handleStateWithContext. The unchecked cast of target holds because each
 * constructor sets selector and target together.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class StateContextLambda implements Function0 {
    // 0 uses a nav controller as target, otherwise a context.
    public final int selector;
    public final State state;
    public final Object target;

    public StateContextLambda(State state, Context target) {
        selector = 1;
        this.state = state;
        this.target = target;
    }

    public StateContextLambda(NavHostController target, State state) {
        selector = 0;
        this.target = target;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (selector) {
            case 0:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$1.navigateWithState((NavHostController) target, state);
            default:
                {
                    Context context = (Context) target;
                    return HealerDashboardScreenKt.handleStateWithContext(state, context);
                }
        }
    }
}
