/*
 * Binds a ViewModel and a second object, then runs one of two no-argument handlers. kind 0 treats
 * them as a ChatViewModel and a State and calls the end-chat handler. Any other value treats them
 * as a CallViewModel and a NavHostController and calls the clear-error-and-go-back handler.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavHostController;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelStateThunk implements Function0 {
    public final ViewModel $viewModel;

    /**
     * A State only for kind 0; for every other kind it must be a NavHostController.
     */
    public final Object $state;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public ViewModelStateThunk(ViewModel $viewModel2, Object $state2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
        $state = $state2;
    }

    @Override
    public final Object invoke() {
        // Both casts follow the kind, so the view model and this object must come from the same
        // branch's pairing.
        switch (kind) {
            case 0:
                ChatViewModel chatViewModel = (ChatViewModel) $viewModel;
                State state = (State) $state;
                return CallingNavigationKt$callingNavigation$16.onEndChatClicked(chatViewModel, state);

            default:
                CallViewModel callViewModel = (CallViewModel) $viewModel;
                NavHostController navHostController = (NavHostController) $state;
                return CallingNavigationKt$callingNavigation$4.clearErrorAndGoBack(callViewModel, navHostController);
        }
    }
}
