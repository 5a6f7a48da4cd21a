/*
 * Wraps a ChatViewModel as a no-argument callback for chat-screen gift and review events. kind 0
 * shows the gift dialog and 1 hides it, 2 and 3 dismiss the gift and sent-gift animations, and any
 * other value skips the review.
 */
package com.belbeno.feature.calling.presentation.navigation;

import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function0;

public final class ChatViewModelThunk implements Function0 {
    public final ChatViewModel $viewModel;


    // Selects which call the switch in invoke makes.
    public final int kind;

    /**
     * Takes kind first and the view model second, the reverse of the call-side thunks.
     */
    public ChatViewModelThunk(int kind, ChatViewModel $viewModel2) {
        this.kind = kind;
        $viewModel = $viewModel2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CallingNavigationKt$callingNavigation$16.showGiftDialog(($viewModel));
            case 1:
                return CallingNavigationKt$callingNavigation$16.hideGiftDialog(($viewModel));
            case 2:
                return CallingNavigationKt$callingNavigation$16.dismissGiftAnimation(($viewModel));
            case 3:
                return CallingNavigationKt$callingNavigation$16.dismissSentGiftAnimation(($viewModel));
            default:
                return CallingNavigationKt$callingNavigation$16.skipReview(($viewModel));
        }
    }
}
