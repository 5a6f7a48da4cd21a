/*
 * Function2 that re-enters one of seven composables when invoked with a Composer and an Integer.
 * Each of the three constructors captures a float, a target and two flag ints. The first fixes
 * selector 0 with a Function0 target, the second fixes selector 6 with a Modifier target, and the
 * third lets the caller choose the selector for a Function0 target. In invoke(), selectors 0 to 5
 * hand every captured value plus both arguments to the matching screen's recomposeContent. Every
 * other value draws EchoLinearProgress.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.core.ui.components.LoadingIndicatorsKt;
import com.belbeno.feature.user.home.presentation.ui.AboutUsScreenKt;
import com.belbeno.feature.user.home.presentation.ui.ContactUsScreenKt;
import com.belbeno.feature.user.home.presentation.ui.PrivacyScreenKt;
import com.belbeno.feature.user.home.presentation.ui.RefundPolicyScreenKt;
import com.belbeno.feature.user.home.presentation.ui.TermsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HealerScreenLambda implements Function2 {
    // Chooses which composable is recomposed by invoke().
    public final int selector;
    public final float floatValue;
    public final int changedFlags;
    /**
     * Holds a Function0 for selectors 0 to 5 and a Modifier otherwise. invoke() casts it
     * unchecked, so a mismatch throws ClassCastException.
     */
    public final Object target;
    public final int defaultFlags;

    public HealerScreenLambda(float floatValue, int changedFlags, Function0 action, int defaultFlags) {
        selector = 0;
        this.floatValue = floatValue;
        this.changedFlags = changedFlags;
        target = action;
        this.defaultFlags = defaultFlags;
    }

    public HealerScreenLambda(float floatValue, Modifier modifier, int changedFlags, int defaultFlags) {
        selector = 6;
        this.floatValue = floatValue;
        target = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Accepts any int. Values 0 to 5 choose a screen, but any other value reaches the default
     * branch, which casts this Function0 target to Modifier.
     */
    public HealerScreenLambda(Function0 action, float floatValue, int changedFlags, int defaultFlags, int selector) {
        this.selector = selector;
        target = action;
        this.floatValue = floatValue;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (selector) {
            case 0:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    // Unboxes the Integer argument and passes it as the last parameter; a null
                    // argument throws NullPointerException.
                    int intValue = (Integer) obj2;
                    return HealerDashboardScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            case 1:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return AboutUsScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            case 2:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return ContactUsScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            case 3:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return PrivacyScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            case 4:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return RefundPolicyScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            case 5:
                {
                    Function0 action = (Function0) target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return TermsScreenKt.recomposeContent(floatValue, changedFlags, action, defaultFlags, composer, intValue);
                }
            default:
                {
                    Modifier modifier = (Modifier) target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // ORing in 1 sets the lowest bit of changedFlags before the Compose runtime's
                    // updateChangedFlags adjusts it. For example, changedFlags 6 goes in as 7.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    LoadingIndicatorsKt.EchoLinearProgress(floatValue, modifier, composer, updateChangedFlags, defaultFlags);
                    // Returns Unit.INSTANCE itself, while cases 0 to 5 return whatever their
                    // recomposeContent returns.
                    return Unit.INSTANCE;
                }
        }
    }
}
