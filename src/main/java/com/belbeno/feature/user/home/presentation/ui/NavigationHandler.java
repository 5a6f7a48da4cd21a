/*
 * One-argument callback holding a controller and a route. The order of the constructor's
 * parameters sets kind. Invoke forwards the controller, the captured route and the received String
 * to navigateIfRouteChanged for kind 0, or to navigateToAllReviews otherwise.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/** Navigation callback over a controller and a route; the constructor used selects the target lambda. */
public final class NavigationHandler implements Function1 {
    public final int kind;
    public final NavHostController navController;
    public final String route;

    /**
     * Controller first sets kind 1, which calls navigateToAllReviews.
     */
    public NavigationHandler(NavHostController navController, String route) {
        kind = 1;
        this.navController = navController;
        this.route = route;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    NavHostController controller = this.navController;
                    String value = (String) o;
                    // The captured route comes before the received value, so the handler gets both
                    // the stored route and the new one.
                    return UserHomeScreenKt$UserHomeScreen$3$1.navigateIfRouteChanged(controller, this.route, value);
                }
            default:
                {
                    String currentRoute = this.route;
                    String value = (String) o;
                    return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$2.navigateToAllReviews(this.navController,
                            currentRoute, value);
                }
        }
    }

    /**
     * Route first sets kind 0, which calls navigateIfRouteChanged.
     */
    public NavigationHandler(String route, NavHostController navController) {
        kind = 0;
        this.route = route;
        this.navController = navController;
    }
}
