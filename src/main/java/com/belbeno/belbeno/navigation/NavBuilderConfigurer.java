/*
 * Sends a navigation builder to a static configuration function chosen by kind, so one class can
 * serve as the builder block for pop-up-to options, nav options and navigation arguments. The
 * instance holds only kind, and the chosen function's result is returned.
 */
package com.belbeno.belbeno.navigation;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1} that forwards a {@link PopUpToBuilder}, {@link NavOptionsBuilder}
 * or {@link NavArgumentBuilder} to the configuration lambda selected by {@code kind}.
 */
public final class NavBuilderConfigurer implements Function1 {

    public final int kind;

    public NavBuilderConfigurer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0–2 and 5 expect a PopUpToBuilder, 3 and 4 a NavOptionsBuilder, and 6 and above a
        // NavArgumentBuilder. Any other builder type throws ClassCastException. Every kind above
        // 10, and any negative kind, reaches configureDefaultNoneArgument.
        switch (kind) {
            case 0:  return NavGraphKt$NavGraph$6$1$7.inclusivePhoneLoginPopUp((PopUpToBuilder) arg);
            case 1:  return NavGraphKt$NavGraph$6$1$7.inclusiveProfileSetupPopUp((PopUpToBuilder) arg);
            case 2:  return NavGraphKt$NavGraph$6$1$7.inclusiveBlockedPopUp((PopUpToBuilder) arg);
            case 3:  return NavGraphKt$NavGraph$6$1$7.popUpToLoginFromPhone((NavOptionsBuilder) arg);
            case 4:  return NavGraphKt$NavGraph$6$1$7.popUpToLoginFromHealer((NavOptionsBuilder) arg);
            case 5:  return NavGraphKt$NavGraph$6$1$7.inclusiveHealerPopUp((PopUpToBuilder) arg);
            case 6:  return NavGraphKt.configureStringArgument((NavArgumentBuilder) arg);
            case 7:  return NavGraphKt.configureNullableStringArgument((NavArgumentBuilder) arg);
            case 8:  return NavGraphKt.configureStringArgumentB((NavArgumentBuilder) arg);
            case 9:  return NavGraphKt.configureStringArgumentC((NavArgumentBuilder) arg);
            case 10: return NavGraphKt.configureStringArgumentD((NavArgumentBuilder) arg);
            default: return NavGraphKt.configureDefaultNoneArgument((NavArgumentBuilder) arg);
        }
    }
}
