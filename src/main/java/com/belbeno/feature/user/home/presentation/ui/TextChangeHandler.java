/*
 * Implements a one-argument Kotlin function whose behaviour depends only on a kind code, with no
 * captured state. Each invoke casts the argument to the type that kind expects, such as String,
 * NotificationItem, NavOptionsBuilder, PopUpToBuilder or SessionHistory. It then forwards the
 * argument to a single static handler and returns that handler's result.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import com.belbeno.feature.calling.domain.model.SessionHistory;

import kotlin.jvm.functions.Function1;

public final class TextChangeHandler implements Function1 {
    /**
     * The only field, so two instances with the same kind behave identically.
     */
    public final int kind;

    public TextChangeHandler(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument type is tied to the case, not to the handler class. For example, kind 4
        // takes a NavOptionsBuilder and kind 5 a PopUpToBuilder, yet both call into
        // UserHomeScreenKt$UserHomeScreen$2$1.
        switch (this.kind) {
            case 0:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$4.invoke$lambda$0((String) obj);
            case 1:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$5.invoke$lambda$0((String) obj);
            case 2:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$6.invoke$lambda$0((String) obj);
            case 3:
                return NotificationsScreenKt$NotificationsScreen$4.invoke$lambda$0((NotificationItem) obj);
            case 4:
                return UserHomeScreenKt$UserHomeScreen$2$1.invoke$lambda$0((NavOptionsBuilder) obj);
            case 5:
                return UserHomeScreenKt$UserHomeScreen$2$1.invoke$lambda$2$lambda$1((PopUpToBuilder) obj);
            case 6:
                return UserHomeScreenKt$UserHomeScreen$3$1.invoke$lambda$5$lambda$2$lambda$1((PopUpToBuilder) obj);
            case 7:
                return UserHomeScreenKt$UserHomeScreen$3$1.invoke$lambda$5$lambda$2$lambda$0((NavOptionsBuilder) obj);
            case 8:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$4$lambda$3((SessionHistory) obj);
            case 9:
                return HealerDetailsScreenKt.invoke$lambda$5((String) obj);
            case 10:
                return NotificationsScreenKt.invoke$lambda$1((NotificationItem) obj);
            case 11:
                return UserHomeScreenKt.invoke$lambda$9((String) obj);
            default:
                return UserHomeScreenKt.invoke$lambda$14((String) obj);
        }
    }
}
