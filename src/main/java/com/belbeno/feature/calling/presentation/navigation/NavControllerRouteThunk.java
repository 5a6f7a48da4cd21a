/*
 * Binds a NavHostController and a route string so a no-argument callback can open a ringing
 * screen. kind 0 navigates to the audio ringing screen, 1 to the video ringing screen, and any
 * other value to the chat ringing screen, all through helpers of the same navigation block.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavControllerRouteThunk implements Function0 {
    public final NavHostController $navController;

    /**
     * Passed unchanged to the navigation helper as its second argument.
     */
    public final String $route;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public NavControllerRouteThunk(NavHostController $navController2, String $route2, int kind) {
        this.kind = kind;
        $navController = $navController2;
        $route = $route2;
    }

    @Override
    public final Object invoke() {
        // default covers every other value, so an unknown kind opens the chat ringing screen.
        switch (kind) {
            case 0:
                NavHostController navHostController = $navController;
                String route = $route;
                return CallingNavigationKt$callingNavigation$23.navigateToAudioRinging(navHostController, route);

            case 1:
                NavHostController navHostController2 = $navController;
                String route2 = $route;
                return CallingNavigationKt$callingNavigation$23.navigateToVideoRinging(navHostController2, route2);

            default:
                NavHostController navHostController3 = $navController;
                String route3 = $route;
                return CallingNavigationKt$callingNavigation$23.navigateToChatRinging(navHostController3, route3);
        }
    }
}
