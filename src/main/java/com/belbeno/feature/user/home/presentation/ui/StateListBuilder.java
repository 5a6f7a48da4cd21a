/*
 * Lazy list builder that passes one captured State and the received LazyListScope to
 * buildReviewList for kind 0, or to buildTransactionList for any other kind.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

/** Builds lazy list content from a single State; {@code kind} selects the builder. */
public final class StateListBuilder implements Function1 {
    public final int kind;
    public final State state;

    public StateListBuilder(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        // The scope is cast in each branch, so a scope that is not a LazyListScope fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                return AllReviewsScreenKt$AllReviewsScreen$2.buildReviewList(state, (LazyListScope) scope);
            default:
                return WalletScreenKt$WalletScreen$4$2$2.buildTransactionList(state, (LazyListScope) scope);
        }
    }
}
