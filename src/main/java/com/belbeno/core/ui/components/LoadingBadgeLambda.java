/*
 * Restarts one of five composables whose only argument is a Modifier: the verified badge, a small
 * loading indicator, an indeterminate linear progress bar, a shimmer placeholder, or the floating
 * call overlay. The variant comes from the caller. invoke casts the Composer and the flags before
 * branching on it. The four component branches set the force bit and pass the updated flags, while
 * the overlay branch forwards the raw values to a helper and returns its result.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.pip.FloatingCallOverlayKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class LoadingBadgeLambda implements Function2 {
    /**
     * Not range checked: 0 to 3 are the component variants, and every other value, such as 4 or 9,
     * shows the floating call overlay.
     */
    public final int variant;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public LoadingBadgeLambda(Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        // Cast once ahead of the switch, so a wrong argument type throws before any branch runs.
        Composer composer = (Composer) composerArg;
        Integer integer = (Integer) flagsArg;
        switch (variant) {
            case 0:
                {
                    integer.intValue();
                    // Same flag rebuild as the other three component branches: bit 0 is set, then
                    // updateChangedFlags adjusts the flags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BadgesKt.VerifiedBadge(modifier, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LoadingIndicatorsKt.SmallLoading(modifier, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LoadingIndicatorsKt.EchoLinearProgressIndeterminate(modifier, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LoadingIndicatorsKt.ShimmerPlaceholder(modifier, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The boxed flags are unboxed here and passed on as they are.
                    int intValue = integer;
                    // Returns the helper's result rather than Unit.
                    return FloatingCallOverlayKt.recomposeFloatingCallOverlay(modifier, changed, defaults, composer, intValue);
                }
        }
    }
}
