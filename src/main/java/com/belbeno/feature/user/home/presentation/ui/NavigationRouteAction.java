/*
 * Binds a NavHostController, a string argument and a kind code into a no-argument Kotlin function.
 * On invoke it passes the controller and the string to one of four static handlers and returns
 * that handler's result.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavigationRouteAction implements Function0 {
    public final int kind;
    public final NavHostController navController;
    /**
     * Handed as is to every handler, including null, because neither the constructor nor invoke
     * checks it.
     */
    public final String argument;

    public NavigationRouteAction(NavHostController navHostController, String str, int kind) {
        this.kind = kind;
        this.navController = navHostController;
        this.argument = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$2.invoke$lambda$1(this.navController, this.argument);
            case 1:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$3.invoke$lambda$2(this.navController, this.argument);
            case 2:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$3.invoke$lambda$1(this.navController, this.argument);
            // Every kind other than 0, 1 and 2 lands here, so 3 and -1 behave the same.
            default:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$3.invoke$lambda$4(this.navController, this.argument);
        }
    }
}
