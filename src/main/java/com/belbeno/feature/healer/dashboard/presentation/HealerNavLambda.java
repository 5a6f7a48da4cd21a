/*
 * Function1 with no captured state: the selector alone picks one of five static handlers, and the
 * argument is cast to that handler's parameter type. Selectors 0 and 1 configure navigation
 * through PopUpToBuilder and NavOptionsBuilder. Selectors 2 and 3 handle a SessionHistory or a
 * HealerNotificationItem.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import com.belbeno.feature.calling.domain.model.SessionHistory;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationItem;

import kotlin.jvm.functions.Function1;

public final class HealerNavLambda implements Function1 {
    // Chooses which callback invoke() forwards to.
    public final int selector;

    public HealerNavLambda(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return HealerDashboardScreenKt$HealerDashboardScreen$4.configurePopUpTo((PopUpToBuilder) obj);
            case 1:
                return HealerDashboardScreenKt$HealerDashboardScreen$4.configureNavOptions((NavOptionsBuilder) obj);
            case 2:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.onSessionClick((SessionHistory) obj);
            case 3:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$8.onNotificationClick((HealerNotificationItem) obj);
            // Every value outside 0 to 3, negatives included, ends here. Because the argument is
            // cast to Void, only null passes the cast.
            default:
                return HealerDashboardViewModel.onVoidResult((Void) obj);
        }
    }
}
