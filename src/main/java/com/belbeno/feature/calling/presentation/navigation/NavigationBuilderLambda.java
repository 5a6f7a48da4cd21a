/*
 * Provides one-argument callbacks for navigation setup, with kind choosing both the helper and the
 * argument type it expects. Kind 0 handles a SessionHistory, and 1 to 8 fill in nav options and
 * popUpTo settings for one navigation block. Kinds 9 to 12 do the same for two nested blocks, and
 * 13 to 28 configure sixteen NavArgumentBuilder arguments in CallingNavigationKt. Any other value
 * applies CallingNavigator's popUpTo options. Each branch casts the argument, so the caller must
 * pass the type its kind expects.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import com.belbeno.feature.calling.domain.model.SessionHistory;

import kotlin.jvm.functions.Function1;

public final class NavigationBuilderLambda implements Function1 {
    // Selects which call the switch in invoke makes.
    public final int kind;

    public NavigationBuilderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Expected types by kind: SessionHistory for 0; NavOptionsBuilder for 1, 3, 6, 7, 10 and
        // 12; PopUpToBuilder for 2, 4, 5, 8, 9, 11 and the default; NavArgumentBuilder for 13 to
        // 28.
        switch (kind) {
            case 0:
                return CallingNavigationKt$callingNavigation$19.handleSessionHistory((SessionHistory) p0);
            case 1:
                return CallingNavigationKt$callingNavigation$23.firstNavOptions((NavOptionsBuilder) p0);
            case 2:
                return CallingNavigationKt$callingNavigation$23.firstPopUpTo((PopUpToBuilder) p0);
            case 3:
                return CallingNavigationKt$callingNavigation$23.secondNavOptions((NavOptionsBuilder) p0);
            case 4:
                return CallingNavigationKt$callingNavigation$23.secondPopUpTo((PopUpToBuilder) p0);
            // Here the popUpTo helper takes the lower kind and the nav-options helper the next
            // one, unlike kinds 1 to 4 and 7 to 8, so a kind cannot be inferred from its position
            // in the pattern.
            case 5:
                return CallingNavigationKt$callingNavigation$23.thirdPopUpTo((PopUpToBuilder) p0);
            case 6:
                return CallingNavigationKt$callingNavigation$23.thirdNavOptions((NavOptionsBuilder) p0);
            case 7:
                return CallingNavigationKt$callingNavigation$23.fourthNavOptions((NavOptionsBuilder) p0);
            case 8:
                return CallingNavigationKt$callingNavigation$23.fourthPopUpTo((PopUpToBuilder) p0);
            case 9:
                return CallingNavigationKt$callingNavigation$4$3$1.popUpToOptions((PopUpToBuilder) p0);
            case 10:
                return CallingNavigationKt$callingNavigation$4$3$1.navOptions((NavOptionsBuilder) p0);
            case 11:
                return CallingNavigationKt$callingNavigation$8$2$1.popUpToOptions((PopUpToBuilder) p0);
            case 12:
                return CallingNavigationKt$callingNavigation$8$2$1.navOptions((NavOptionsBuilder) p0);
            case 13:
                return CallingNavigationKt.firstNavArgument((NavArgumentBuilder) p0);
            case 14:
                return CallingNavigationKt.secondNavArgument((NavArgumentBuilder) p0);
            case 15:
                return CallingNavigationKt.thirdNavArgument((NavArgumentBuilder) p0);
            case 16:
                return CallingNavigationKt.fourthNavArgument((NavArgumentBuilder) p0);
            case 17:
                return CallingNavigationKt.fifthNavArgument((NavArgumentBuilder) p0);
            case 18:
                return CallingNavigationKt.sixthNavArgument((NavArgumentBuilder) p0);
            case 19:
                return CallingNavigationKt.seventhNavArgument((NavArgumentBuilder) p0);
            case 20:
                return CallingNavigationKt.eighthNavArgument((NavArgumentBuilder) p0);
            case 21:
                return CallingNavigationKt.ninthNavArgument((NavArgumentBuilder) p0);
            case 22:
                return CallingNavigationKt.tenthNavArgument((NavArgumentBuilder) p0);
            case 23:
                return CallingNavigationKt.eleventhNavArgument((NavArgumentBuilder) p0);
            case 24:
                return CallingNavigationKt.twelfthNavArgument((NavArgumentBuilder) p0);
            case 25:
                return CallingNavigationKt.thirteenthNavArgument((NavArgumentBuilder) p0);
            case 26:
                return CallingNavigationKt.fourteenthNavArgument((NavArgumentBuilder) p0);
            case 27:
                return CallingNavigationKt.fifteenthNavArgument((NavArgumentBuilder) p0);
            case 28:
                return CallingNavigationKt.sixteenthNavArgument((NavArgumentBuilder) p0);
            // Any kind above 28 or below 0 ends here, so an unknown kind is treated as a
            // PopUpToBuilder and throws ClassCastException if given another type.
            default:
                return CallingNavigator.popUpToOptions((PopUpToBuilder) p0);
        }
    }
}
