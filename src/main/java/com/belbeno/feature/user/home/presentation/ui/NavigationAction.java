/*
 * Wraps a NavHostController and a kind code as a no-argument Kotlin function, so one class can
 * stand in for twenty-one separate navigation callbacks. Each invoke switches on the kind and
 * passes the controller to a single static handler, returning that handler's result as is. The
 * class holds no other state and does not navigate by itself. Kinds 0 to 19 each map to a fixed
 * handler, and every other value falls to the default.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    /**
     * Chosen once at construction, so an instance always runs the same handler and a different
     * action needs a new instance.
     */
    public final int kind;
    /**
     * Supplied by the caller and only handed on; every handler receives this same reference.
     */
    public final NavHostController navController;

    public NavigationAction(NavHostController navHostController, int kind) {
        this.kind = kind;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Some handler classes serve two or three kinds. For example, kinds 0 and 1 both call into
        // UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1 but reach different methods, so renumbering
        // a case changes which method runs.
        switch (this.kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1.invoke$lambda$2(this.navController);
            case 1:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1.invoke$lambda$1(this.navController);
            case 2:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$10.invoke$lambda$0(this.navController);
            case 3:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$11.invoke$lambda$0(this.navController);
            case 4:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$12.invoke$lambda$0(this.navController);
            case 5:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$13.invoke$lambda$0(this.navController);
            case 6:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$14.invoke$lambda$0(this.navController);
            case 7:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$15.invoke$lambda$0(this.navController);
            case 8:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$15.invoke$lambda$1(this.navController);
            case 9:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$2.invoke$lambda$0(this.navController);
            case 10:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$2.invoke$lambda$3(this.navController);
            case 11:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$2.invoke$lambda$4(this.navController);
            case 12:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$3.invoke$lambda$0(this.navController);
            case 13:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$3.invoke$lambda$3(this.navController);
            case 14:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$4.invoke$lambda$0(this.navController);
            case 15:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$5.invoke$lambda$0(this.navController);
            case 16:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$6.invoke$lambda$0(this.navController);
            case 17:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$7.invoke$lambda$0(this.navController);
            case 18:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$7.invoke$lambda$1(this.navController);
            case 19:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$8.invoke$lambda$0(this.navController);
            // Taken by every kind not listed above, so 20, 99 and -1 all run this same handler.
            default:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$9.invoke$lambda$0(this.navController);
        }
    }
}
