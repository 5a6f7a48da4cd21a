/*
 * Replays the count badge composable with a captured count, modifier and maximum, acting as the
 * restart lambda for its recompose scope.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CountBadgeContent implements Function2 {
    public final int count;
    public final Modifier modifier;
    public final int maxCount;
    public final int changedSource;
    public final int flags;

    public CountBadgeContent(int count, Modifier modifier, int maxCount, int changedSource, int flags) {
        this.count = count;
        this.modifier = modifier;
        this.maxCount = maxCount;
        this.changedSource = changedSource;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is set to force the replay before the stored mask is adapted; flags is passed to
        // the badge unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedSource | 1);
        BadgesKt.CountBadge(count, modifier, maxCount, composer, changed, flags);
        return Unit.INSTANCE;
    }
}
