/*
 * Binds a SessionHistoryViewModel and a kind code into a no-argument Kotlin function. On invoke it
 * passes the view model to one of three static handlers and returns that handler's result.
 */
package com.belbeno.feature.user.home.presentation.ui;

import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final SessionHistoryViewModel viewModel;

    public ViewModelAction(SessionHistoryViewModel sessionHistoryViewModel, int kind) {
        this.kind = kind;
        this.viewModel = sessionHistoryViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 each select their own handler, and every other value, not just 2, runs the
        // third.
        switch (this.kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$4$lambda$0(this.viewModel);
            case 1:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$4$lambda$1(this.viewModel);
            default:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$4$lambda$4(this.viewModel);
        }
    }
}
