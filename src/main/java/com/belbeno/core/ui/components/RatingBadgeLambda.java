/*
 * Keeps the rating, modifier and count switch of the rating badge and calls the badge again with
 * them when Compose invokes this object with a Composer. The changed flags are rebuilt with the
 * force bit set.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts the rating badge with its captured arguments when its scope recomposes.
public final class RatingBadgeLambda implements Function2 {
    /**
     * Passed through as captured; no rounding or range check happens here.
     */
    public final float rating;
    public final Modifier modifier;
    public final boolean showCount;
    public final int changed;
    public final int defaults;

    public RatingBadgeLambda(float rating, Modifier modifier, boolean showCount, int changed, int defaults) {
        this.rating = rating;
        this.modifier = modifier;
        this.showCount = showCount;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is set to force the restart, then updateChangedFlags adjusts the captured flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        BadgesKt.RatingBadge(rating, modifier, showCount, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
