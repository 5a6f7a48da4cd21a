/*
 * Captures a double and three ints so a quick-stats row composable from the healer profile screen
 * can be called again later with a Composer and an int.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MetricComposable implements Function2 {
    public final int each_element_index;
    public final int newPasswordConfirmation;
    public final int newPasswordVisibility;
    public final double toStringStringAfterConnect;

    public MetricComposable(int i, int i2, int i3, double d) {
        this.toStringStringAfterConnect = d;
        this.newPasswordConfirmation = i;
        this.newPasswordVisibility = i2;
        this.each_element_index = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The double goes first, followed by the constructor's i, i2 and i3 in order, so these
        // field pairings must stay as assigned.
        return HealerProfileScreenKt.quickStatsRowRecompose(this.toStringStringAfterConnect, this.newPasswordConfirmation, this.newPasswordVisibility, this.each_element_index, (Composer) obj, ((Integer) obj2).intValue());
    }
}
