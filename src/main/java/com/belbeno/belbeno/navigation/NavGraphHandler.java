package com.belbeno.belbeno.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1} that forwards its argument, together with the stored controller,
 * to the navigation method selected by {@code kind}.
 */
public final class NavGraphHandler implements Function1 {

    public final int kind;
    public final NavHostController navController;

    public NavGraphHandler(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 and 1 take a String; every other kind takes a NavGraphBuilder. The stored
        // controller is passed in all cases.
        switch (kind) {
            case 0:
                return NavGraphKt$NavGraph$6$1$1.navigateToBlocked(navController, (String) arg);
            case 1:
                return NavGraphKt$NavGraph$6$1$7.navigateToBlocked(navController, (String) arg);
            // Reached by 2 and by any unlisted kind.
            default:
                return NavGraphKt.addNavRoutes(navController, (NavGraphBuilder) arg);
        }
    }
}
