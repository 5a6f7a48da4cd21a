/*
 * No-argument callback that forwards a captured target, an index and a State to one of three
 * handlers. Kind decides both the handler and the type the target must have: a Function1 for 0 and
 * 1, and a HomeViewModel otherwise.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.State;

import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** No-argument callback for the healer at {@code index}; {@code kind} selects the target lambda. */
public final class HomeStateAction implements Function0 {
    public final int kind;
    public final Object target;
    /**
     * Passed along with healers untouched; nothing here checks its bounds, so the handler receives
     * whatever index was captured.
     */
    public final int index;
    public final State healers;

    public HomeStateAction(Object target, int index, State healers, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.healers = healers;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UserHomeScreenKt$HomeContent$11$1$5$3$1$3.onCallHealerAt((Function1) target, index, healers);
            case 1:
                return UserHomeScreenKt$HomeContent$11$1$5$3$1$3.onHealerSelectedAt((Function1) target, index, healers);
            default:
                return UserHomeScreenKt$HomeContent$11$1$5$3$1$3.requestNotificationAt((HomeViewModel) target, index,
                        healers);
        }
    }
}
