/*
 * Function0 that runs one of eighteen navigation callbacks against the captured NavHostController,
 * chosen by the selector given at construction. Each branch is a static call that takes only the
 * controller. The selector is therefore the only switch, and invoke() returns whatever the
 * callback returns. Several holders expose more than one action, such as navigate and
 * navigateBack, so adjacent selectors can share a holder.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavControllerActionLambda implements Function0 {
    // Chooses which navigation callback invoke() runs.
    public final int selector;
    /**
     * Every branch receives this same controller.
     */
    public final NavHostController navController;

    public NavControllerActionLambda(NavHostController navController, int selector) {
        this.selector = selector;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Numbering follows the string order of the holder names, then the method. 0 to 1 use the
        // holder ending $1, 2 to 4 those ending $10, $11 and $12, and 5 the one ending $2. 6 to 10
        // use the five $3 actions, 11 to 12 use $4, and 13 to 16 use $5 through $8. Any other
        // selector, negatives included, runs the $9 navigate.
        switch (selector) {
            case 0:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$1.navigate(navController);
            case 1:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$1.navigateBack(navController);
            case 2:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$10.navigate(navController);
            case 3:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$11.navigate(navController);
            case 4:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$12.navigate(navController);
            case 5:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$2.navigate(navController);
            case 6:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$3.navigate(navController);
            case 7:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$3.navigateBack(navController);
            case 8:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$3.navigateUp(navController);
            case 9:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$3.navigateToRoot(navController);
            case 10:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$3.navigateAndReplace(navController);
            case 11:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$4.navigate(navController);
            case 12:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$4.navigateBack(navController);
            case 13:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$5.navigate(navController);
            case 14:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$6.navigate(navController);
            case 15:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$7.navigate(navController);
            case 16:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$8.navigate(navController);
            default:
                return HealerDashboardScreenKt$HealerDashboardScreen$5$1$1$9.navigate(navController);
        }
    }
}
