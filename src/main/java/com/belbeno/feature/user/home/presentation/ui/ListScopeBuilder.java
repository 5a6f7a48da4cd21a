/*
 * Receiver for a lazy layout builder: invoke gets the scope, casts it to a list scope for kind 0
 * or to a grid scope otherwise, and forwards it after the three captured values. Kind 0 builds
 * notification content from a State, a NotificationsViewModel and a Function1. Any other kind
 * builds the amount grid from a List and two MutableStates.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Builds lazy list or grid content from three captured values; {@code kind} selects the builder. */
public final class ListScopeBuilder implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListScopeBuilder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                return NotificationsScreenKt$NotificationsScreen$4.buildNotificationList((State) first,
                        (NotificationsViewModel) second, (Function1) third, (LazyListScope) scope);
            default:
                return AddMoneyScreenKt.buildAmountGrid((List) first, (MutableState) second, (MutableState) third,
                        (LazyGridScope) scope);
        }
    }
}
