/*
 * Captures a CallViewModel with a route and a user id so a no-argument callback can run one of
 * three call actions later. kind 0 cancels and navigates, kind 1 runs the main call action, and
 * any other value runs the secondary one; the last two share one navigation block. Each target
 * receives the same three values in the same order.
 */
package com.belbeno.feature.calling.presentation.navigation;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallViewModelRouteThunk implements Function0 {
    public final CallViewModel $viewModel;
    public final String $route;
    /**
     * Passed last to every target, after the route.
     */
    public final String $userId;


    // Selects which call the switch in invoke makes.
    public final int kind;

    public CallViewModelRouteThunk(CallViewModel $viewModel2, String $route2, String $userId2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
        $route = $route2;
        $userId = $userId2;
    }

    @Override
    public final Object invoke() {
        // Every value other than 0 and 1 reaches the default branch, so an unexpected kind runs
        // the secondary action rather than failing.
        switch (kind) {
            case 0:
                CallViewModel callViewModel = ($viewModel);
                String route = $route;
                String userId = $userId;
                return CallingNavigationKt$callingNavigation$4.cancelAndNavigate(callViewModel, route, userId);
            case 1:
                CallViewModel callViewModel2 = ($viewModel);
                String route2 = $route;
                String userId2 = $userId;
                return CallingNavigationKt$callingNavigation$8.runCallAction(callViewModel2, route2, userId2);
            default:
                CallViewModel callViewModel3 = ($viewModel);
                String route3 = $route;
                String userId3 = $userId;
                return CallingNavigationKt$callingNavigation$8.runSecondaryCallAction(callViewModel3, route3, userId3);
        }
    }
}
