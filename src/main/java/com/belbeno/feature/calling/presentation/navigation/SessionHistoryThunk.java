/*
 * Wraps a SessionHistoryViewModel as a no-argument callback for the session history screen. kind 0
 * refreshes, kind 1 clears the history, and any other value clears the error, each through a
 * helper of the same navigation block.
 */
package com.belbeno.feature.calling.presentation.navigation;

import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;

import kotlin.jvm.functions.Function0;

public final class SessionHistoryThunk implements Function0 {
    public final SessionHistoryViewModel $viewModel;


    // Selects which call the switch in invoke makes.
    public final int kind;

    public SessionHistoryThunk(SessionHistoryViewModel $viewModel2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
    }

    @Override
    public final Object invoke() {
        // default takes every kind other than 0 and 1, so an unknown kind only clears the error
        // and leaves the history alone.
        switch (kind) {
            case 0:

                SessionHistoryViewModel sessionHistoryViewModel = ($viewModel);
                return CallingNavigationKt$callingNavigation$19.refresh(sessionHistoryViewModel);

            case 1:

                SessionHistoryViewModel sessionHistoryViewModel2 = ($viewModel);
                return CallingNavigationKt$callingNavigation$19.clearHistory(sessionHistoryViewModel2);

            default:
                SessionHistoryViewModel sessionHistoryViewModel3 = ($viewModel);
                return CallingNavigationKt$callingNavigation$19.clearError(sessionHistoryViewModel3);
        }
    }
}
