/*
 * One-argument navigation callback: the captured controller and the received value go to one of
 * three handlers chosen by kind. Kinds 0 and 1 expect a String value; any other kind expects a
 * NotificationItem.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/** Navigation callback over a controller; {@code kind} selects the target lambda. */
public final class NavigationCallback implements Function1 {
    public final int kind;
    public final NavHostController navController;

    /**
     * Kind follows the controller, and nothing checks that it matches the argument type callers
     * will pass.
     */
    public NavigationCallback(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1.navigateToHealerDetails(navController, (String) o);
            case 1:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1.navigateToConnect(navController, (String) o);
            default:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$9.openHealerDetails(navController,
                        (NotificationItem) o);
        }
    }
}
