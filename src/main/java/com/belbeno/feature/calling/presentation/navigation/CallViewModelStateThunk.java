/*
 * Binds a CallViewModel and a Compose State into a no-argument callback for back-press handling.
 * kind 0 forwards both to the end-call-on-back handler of one navigation block, and every other
 * value forwards them to the back-press handler of another.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.State;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallViewModelStateThunk implements Function0 {
    public final CallViewModel $viewModel;

    /**
     * The State object itself is stored and passed on, not a value read from it at construction.
     */
    public final State $state;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public CallViewModelStateThunk(CallViewModel $viewModel2, State $state2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
        $state = $state2;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 takes the first handler; any other number, including negatives, uses
        // onBackPressed.
        switch (kind) {
            case 0:
                CallViewModel callViewModel = ($viewModel);
                State state = $state;
                return CallingNavigationKt$callingNavigation$10.endCallOnBackPressed(callViewModel, state);
            default:
                CallViewModel callViewModel2 = ($viewModel);
                State state2 = $state;
                return CallingNavigationKt$callingNavigation$12.onBackPressed(callViewModel2, state2);
        }
    }
}
