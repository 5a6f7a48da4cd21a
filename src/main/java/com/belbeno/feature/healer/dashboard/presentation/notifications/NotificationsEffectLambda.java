/*
 * Function1 that forwards to one of two static notifications-screen lambdas, passing along a value
 * captured at construction. The id fixed at construction decides both the target and the types
 * that the captured value and the argument must have.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications;

import android.view.View;

import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NotificationsEffectLambda implements Function1 {
    // Selects which screen lambda this shared function forwards to
    public final int classId;
    /**
     * Must be a View when the id is 0 and a Function0 otherwise. It is cast only when invoke runs.
     */
    public final Object captured;

    public NotificationsEffectLambda(Object obj, int i) {
        this.classId = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        Object obj2 = this.captured;
        // Id 0 pairs the captured View with a DisposableEffectScope argument. Any other id pairs
        // the captured Function0 with a SwipeToDismissBoxValue argument, and either target's
        // result is returned as is.
        switch (i) {
            case 0:
                return HealerNotificationsScreenKt.HealerNotificationsScreen$lambda$2$0((View) obj2, (DisposableEffectScope) obj);
            default:
                return HealerNotificationsScreenKt.HealerNotificationsScreen$lambda$3$lambda$0((Function0) obj2, (SwipeToDismissBoxValue) obj);
        }
    }
}
