/*
 * Turns an untyped target and a kind code into a one-argument Kotlin function. Invoke casts both
 * the stored target and the incoming argument to the types that kind needs, then calls one static
 * handler and returns its result. Kind 0 pairs a SessionHistoryViewModel with a SessionType, kind
 * 1 a Function0 with a SwipeToDismissBoxValue, and every other kind a HomeViewModel with
 * HealerFilters.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.material3.SwipeToDismissBoxValue;

import com.belbeno.feature.calling.domain.model.SessionType;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ParamDispatcher implements Function1 {
    public final int kind;
    /**
     * Stored as Object, so its type is checked only by the cast in invoke. A target that does not
     * match the kind throws ClassCastException when the function is called, not when it is built.
     */
    public final Object target;

    public ParamDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$4$lambda$2((SessionHistoryViewModel) this.target, (SessionType) obj);
            case 1:
                return NotificationsScreenKt.invoke$lambda$0((Function0) this.target, (SwipeToDismissBoxValue) obj);
            default:
                return UserHomeScreenKt.onApplyFilters$lambda$7((HomeViewModel) this.target, (HealerFilters) obj);
        }
    }
}
