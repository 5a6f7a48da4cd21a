/*
 * Restart callback that Compose invokes with a Composer and an Integer it ignores. It redraws one
 * of two composables, passing the captured text, modifier, retry action and flags.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {

    // Selects which composable is recomposed: 0 = WalletCard, otherwise ErrorState.
    public final int screenKind;
    /**
     * Both composables receive these as their first two arguments, in this order.
     */
    public final String primaryText;
    public final String secondaryText;
    public final Modifier modifier;
    public final Function0 onRetry;
    public final int changedFlags;
    /**
     * Forwarded unchanged on every redraw.
     */
    public final int defaultFlags;

    public ComposeContentLambda(int changedFlags, int defaultFlags, int screenKind, Modifier modifier, String primaryArg, String secondaryArg, Function0 onRetry) {
        this.screenKind = screenKind;
        this.primaryText = primaryArg;
        this.secondaryText = secondaryArg;
        this.modifier = modifier;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg3, Object arg4) {
        switch(screenKind) {
            case 0: {
                Composer composer = (Composer) arg3;
                ((Integer) arg4).intValue();
                // ORing in 1 sets bit 0 before updateChangedFlags adjusts the flags: changedFlags
                // 6 goes in as 7.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CardsKt.WalletCard(primaryText, secondaryText, this.modifier, onRetry, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg3;
                ((Integer) arg4).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LoadingIndicatorsKt.ErrorState(primaryText, secondaryText, this.modifier, onRetry, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
