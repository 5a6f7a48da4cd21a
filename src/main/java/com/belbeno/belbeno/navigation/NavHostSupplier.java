/*
 * Wraps one stored object in a no-argument action. Depending on kind, it either navigates with
 * that object as a NavHostController or passes it to dismissUpdateDialog as a MutableState. It
 * returns whatever the chosen static method returns and keeps no other state.
 */
package com.belbeno.belbeno.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} thunk that runs the navigation action selected by {@code kind}
 * on the stored controller, or dismisses the update dialog through the stored state.
 */
public final class NavHostSupplier implements Function0 {

    public final int kind;
    /**
     * Despite its name, this holds a MutableState whenever kind is 10 or higher, or negative. The
     * constructor does not check which type it receives.
     */
    public final Object navController;

    public NavHostSupplier(Object navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Kinds 0–9 each cast to NavHostController, so a MutableState paired with one of them
        // throws ClassCastException. Kinds 0–3 target NavGraphKt$NavGraph$6$1$1, 4–7 target other
        // NavGraphKt$NavGraph$6$1$ classes, and 8 and 9 target NavGraphKt$NavGraph$6$1$7.
        switch (kind) {
            case 0:
                return NavGraphKt$NavGraph$6$1$1.navigateToLogin((NavHostController) navController);
            case 1:
                return NavGraphKt$NavGraph$6$1$1.navigateToUserHome((NavHostController) navController);
            case 2:
                return NavGraphKt$NavGraph$6$1$1.navigateToHealerDashboard((NavHostController) navController);
            case 3:
                return NavGraphKt$NavGraph$6$1$1.navigateToSessionInvalid((NavHostController) navController);
            case 4:
                return NavGraphKt$NavGraph$6$1$10.navigateToUserHomeAfterSetup((NavHostController) navController);
            case 5:
                return NavGraphKt$NavGraph$6$1$12.navigateToLoginFromBlocked((NavHostController) navController);
            case 6:
                return NavGraphKt$NavGraph$6$1$13.navigateToLoginFromHome((NavHostController) navController);
            case 7:
                return NavGraphKt$NavGraph$6$1$2.navigateToLoginFromProfileSetup((NavHostController) navController);
            case 8:
                return NavGraphKt$NavGraph$6$1$7.navigateToUserHome((NavHostController) navController);
            case 9:
                return NavGraphKt$NavGraph$6$1$7.navigateToHealerDashboard((NavHostController) navController);
            default:
                return NavGraphKt.dismissUpdateDialog((MutableState) navController);
        }
    }
}
