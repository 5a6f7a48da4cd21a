/*
 * No-argument callback that hands its captured HomeViewModel to one of four handlers selected by
 * kind. Values 0, 1 and 2 pick their own branches, and any other value, not just 3, runs
 * onClearFilters.
 */
package com.belbeno.feature.user.home.presentation.ui;

import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;

/** No-argument callback over the HomeViewModel; {@code kind} selects the target lambda. */
public final class HomeViewModelAction implements Function0 {
    public final int kind;
    public final HomeViewModel viewModel;

    /**
     * The view model is the only capture, so every branch receives the same object.
     */
    public HomeViewModelAction(HomeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UserHomeScreenKt$HomeContent$11$1$5$3$1$1.retryAction(viewModel);
            case 1:
                return UserHomeScreenKt$HomeContent$11$1$5$3$1$2.clearFiltersAction(viewModel);
            case 2:
                return UserHomeScreenKt.onRetryHealers(viewModel);
            default:
                return UserHomeScreenKt.onClearFilters(viewModel);
        }
    }
}
