/*
 * Wraps a ViewModel as a two-argument review-submit callback that takes a rating Integer and a
 * comment String. Kinds 0 and 1 treat it as a CallViewModel and use the submit helpers of two
 * different call navigation blocks, and any other value treats it as a ChatViewModel.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.lifecycle.ViewModel;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function2;

public final class ViewModelArgsLambda implements Function2 {
    /**
     * Held as the ViewModel base type and cast in invoke, so the concrete class must fit the kind
     * or a ClassCastException is thrown.
     */
    public final ViewModel $viewModel;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public ViewModelArgsLambda(ViewModel $viewModel2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The rating is cast, not unboxed, so a null rating reaches the helper.
        switch (kind) {
            case 0:
                CallViewModel callViewModel = (CallViewModel) $viewModel;
                Integer rating = (Integer) p0;
                String comment = (String) p1;
                return CallingNavigationKt$callingNavigation$10.submitReview(callViewModel, rating, comment);

            case 1:
                CallViewModel callViewModel2 = (CallViewModel) $viewModel;
                Integer rating2 = (Integer) p0;
                String comment2 = (String) p1;
                return CallingNavigationKt$callingNavigation$12.submitReview(callViewModel2, rating2, comment2);
            default:
                ChatViewModel chatViewModel = (ChatViewModel) $viewModel;
                Integer rating3 = (Integer) p0;
                String comment3 = (String) p1;
                return CallingNavigationKt$callingNavigation$16.submitReview(chatViewModel, rating3, comment3);
        }
    }
}
