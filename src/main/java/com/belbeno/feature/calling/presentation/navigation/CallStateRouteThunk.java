/*
 * Holds a CallViewModel, a route string and a Compose State so a no-argument callback can end a
 * call later. kind 0 forwards them to the active-call end handler of one navigation block, and any
 * other value forwards them to the end-call handler of another; the helper's result is returned
 * unchanged.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.State;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallStateRouteThunk implements Function0 {
    public final CallViewModel $viewModel;

    public final String $route;

    public final State $state;

    // Selects which call the switch in invoke makes.
    public final int kind;

    /**
     * Parameters come in the order view model, route, state, kind; kind is only read in invoke.
     */
    public CallStateRouteThunk(CallViewModel $viewModel2, String $route2, State $state2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
        $route = $route2;
        $state = $state2;
    }

    @Override
    public final Object invoke() {
        // The fields are final, so every call forwards the same captured objects.
        switch (kind) {
            case 0:
                String route = $route;
                State state = $state;
                return CallingNavigationKt$callingNavigation$10.endActiveCall(($viewModel), route, state);
            default:
                String route2 = $route;
                State state2 = $state;
                return CallingNavigationKt$callingNavigation$12.endCall(($viewModel), route2, state2);
        }
    }
}
