/*
 * Forwards two String route arguments, together with the stored controller, to a navigation method
 * chosen by kind. This lets one class serve as the two-argument callback for profile-setup and OTP
 * navigation.
 */
package com.belbeno.belbeno.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;

/**
 * {@code Function2<String, String, Object>} that forwards two route arguments
 * to the navigation method selected by {@code kind}.
 */
public final class NavRouteHandler implements Function2 {

    public final int kind;
    public final NavHostController navController;

    public NavRouteHandler(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Both casts run before the switch, so a non-String argument throws ClassCastException for
        // every kind, while null passes through unchanged. Kinds other than 0 and 1 reach
        // NavGraphKt$NavGraph$6$1$7.navigateToProfileSetup.
        String a = (String) arg1;
        String b = (String) arg2;
        switch (kind) {
            case 0:
                return NavGraphKt$NavGraph$6$1$1.navigateToProfileSetup(navController, a, b);
            case 1:
                return NavGraphKt$NavGraph$6$1$4.navigateToOtp(navController, a, b);
            default:
                return NavGraphKt$NavGraph$6$1$7.navigateToProfileSetup(navController, a, b);
        }
    }
}
