/*
 * Function1 over a HealerNotificationItem that forwards to one of two static lambdas of the
 * notifications screen, chosen by the id fixed at construction.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications;

import kotlin.jvm.functions.Function1;

public final class NotificationItemLambda implements Function1 {
    // Selects which item lambda this shared function forwards to
    public final int classId;

    public NotificationItemLambda(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        // The cast runs before the switch, so an argument of any other type throws
        // ClassCastException whatever the id.
        HealerNotificationItem healerNotificationItem = (HealerNotificationItem) obj;
        // Id 0 goes to HealerNotificationsScreen$lambda$6$2 in
        // HealerNotificationsScreenKt$HealerNotificationsScreen$4, and any other id to
        // HealerNotificationsScreen$lambda$6$1.
        switch (i) {
            case 0:
                return HealerNotificationsScreenKt$HealerNotificationsScreen$4.HealerNotificationsScreen$lambda$6$2(healerNotificationItem);
            default:
                return HealerNotificationsScreenKt.HealerNotificationsScreen$lambda$6$1(healerNotificationItem);
        }
    }
}
