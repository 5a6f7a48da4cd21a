/*
 * Stores one object and, when called with no arguments, either navigates with it or calls it.
 * Kinds 0 to 2 treat the object as a NavHostController for going back, popping to home or opening
 * the wallet. Any other kind treats it as a Function0 and passes it to a helper that invokes it.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavHostThunk implements Function0 {
    /**
     * Its type depends on kind: a NavHostController for 0 to 2 and a Function0 otherwise; a
     * mismatch throws ClassCastException in invoke.
     */
    public final Object arg;

    // Selects which call the switch in invoke makes.
    public final int kind;



    public NavHostThunk(Object $navController2, int kind) {
        this.kind = kind;
        arg = $navController2;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NavHostController navHostController = (NavHostController) arg;
                return CallingNavigationKt$callingNavigation$19.navigateBack(navHostController);

            case 1:
                NavHostController navHostController2 = (NavHostController) arg;

                return CallingNavigationKt$callingNavigation$23.popBackStackToHome(navHostController2);

            case 2:
                NavHostController navHostController3 = (NavHostController) arg;

                return CallingNavigationKt$callingNavigation$23.navigateToWallet(navHostController3);

            default:
                Function0 invokeFunction = (Function0) arg;
                return CallingNavigationKt$callingNavigation$4.invokeFunction(invokeFunction);
        }
    }
}
