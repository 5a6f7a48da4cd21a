/*
 * Maps an integer kind to one of thirty static navigation-options functions, letting a single
 * class act as the options block for many navigate calls. Each call receives either a
 * NavOptionsBuilder for the whole navigation or a PopUpToBuilder for the popUpTo block inside it,
 * and the chosen function's result is returned. The instance holds only kind, so two instances
 * with the same kind behave identically.
 */
package com.belbeno.belbeno.navigation;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1} that forwards a {@link NavOptionsBuilder} or {@link PopUpToBuilder}
 * to the navigation-options lambda selected by {@code kind}.
 */
public final class NavOptionsConfigurer implements Function1 {

    /**
     * Kinds 0–28 each pick a specific function. Every other value, including negatives, falls to
     * setUpNavOptions.
     */
    public final int kind;

    public NavOptionsConfigurer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // The builder type alternates case by case rather than in blocks. For example, kinds 0, 3
        // and 5 take a PopUpToBuilder, while 1, 2 and 4 take a NavOptionsBuilder. Pairing a kind
        // with the wrong builder throws ClassCastException, so callers must match each kind to the
        // builder its block receives.
        switch (kind) {
            case 0:  return NavGraphKt$NavGraph$4$1.popUpSplashForUserHome((PopUpToBuilder) arg);
            case 1:  return NavGraphKt$NavGraph$4$1.popUpSplashForHealerDashboard((NavOptionsBuilder) arg);
            case 2:  return NavGraphKt$NavGraph$5$1.popUpSplashForSessionInvalid((NavOptionsBuilder) arg);
            case 3:  return NavGraphKt$NavGraph$5$1.popUpSplashForBlocked((PopUpToBuilder) arg);
            case 4:  return NavGraphKt$NavGraph$6$1$1.popUpSplashForProfileSetup((NavOptionsBuilder) arg);
            case 5:  return NavGraphKt$NavGraph$6$1$1.popUpSplashForLogin((PopUpToBuilder) arg);
            case 6:  return NavGraphKt$NavGraph$6$1$1.popUpLoginForOtp((NavOptionsBuilder) arg);
            case 7:  return NavGraphKt$NavGraph$6$1$1.popUpLoginForUserHome((NavOptionsBuilder) arg);
            case 8:  return NavGraphKt$NavGraph$6$1$1.popUpLoginForHealerDashboard((PopUpToBuilder) arg);
            case 9:  return NavGraphKt$NavGraph$6$1$1.popUpLoginForProfileSetup((PopUpToBuilder) arg);
            case 10: return NavGraphKt$NavGraph$6$1$1.inclusiveProfileSetupPopUp((PopUpToBuilder) arg);
            case 11: return NavGraphKt$NavGraph$6$1$1.inclusiveHealerPopUp((NavOptionsBuilder) arg);
            case 12: return NavGraphKt$NavGraph$6$1$1.inclusiveOtpPopUp((PopUpToBuilder) arg);
            case 13: return NavGraphKt$NavGraph$6$1$1.inclusiveUserHomePopUp((NavOptionsBuilder) arg);
            case 14: return NavGraphKt$NavGraph$6$1$1.inclusiveUserHomePopUpToLogin((PopUpToBuilder) arg);
            case 15: return NavGraphKt$NavGraph$6$1$1.inclusiveSessionInvalidPopUp((NavOptionsBuilder) arg);
            // From kind 16 on, targets come in pairs per class, one NavOptionsBuilder function and
            // one PopUpToBuilder function. The exception is NavGraphKt$NavGraph$6$1$7, which has
            // four targets: 26, 27, 28 and the default, three of them taking a NavOptionsBuilder.
            case 16: return NavGraphKt$NavGraph$6$1$10.inclusiveBlockedPopUp((NavOptionsBuilder) arg);
            case 17: return NavGraphKt$NavGraph$6$1$10.configurePopUpTo((PopUpToBuilder) arg);
            case 18: return NavGraphKt$NavGraph$6$1$12.configureNavOptions((NavOptionsBuilder) arg);
            case 19: return NavGraphKt$NavGraph$6$1$12.configurePopUpTo((PopUpToBuilder) arg);
            case 20: return NavGraphKt$NavGraph$6$1$13.popUpToLoginFromUserHome((PopUpToBuilder) arg);
            case 21: return NavGraphKt$NavGraph$6$1$13.configureNavOptions((NavOptionsBuilder) arg);
            case 22: return NavGraphKt$NavGraph$6$1$14.configurePopUpTo((PopUpToBuilder) arg);
            case 23: return NavGraphKt$NavGraph$6$1$14.configureNavOptions((NavOptionsBuilder) arg);
            case 24: return NavGraphKt$NavGraph$6$1$2.configureNavOptions((NavOptionsBuilder) arg);
            case 25: return NavGraphKt$NavGraph$6$1$2.configurePopUpTo((PopUpToBuilder) arg);
            case 26: return NavGraphKt$NavGraph$6$1$7.configureNavOptions((NavOptionsBuilder) arg);
            case 27: return NavGraphKt$NavGraph$6$1$7.applyNavOptions((NavOptionsBuilder) arg);
            case 28: return NavGraphKt$NavGraph$6$1$7.configurePopUpTo((PopUpToBuilder) arg);
            default: return NavGraphKt$NavGraph$6$1$7.setUpNavOptions((NavOptionsBuilder) arg);
        }
    }
}
