/*
 * Packs a call id, a Modifier and two int values into a two-argument function so a composable can
 * be run later with a Composer and an int. invoke unpacks the Composer and the boxed Integer, then
 * forwards the stored values plus those two to one of two screen functions chosen by kind: 0 goes
 * to the healer incoming-call ring animation, and any other value goes to the user ringing pulse
 * ring.
 */
package com.belbeno.feature.calling.presentation.incoming;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.ringing.UserRingingScreenKt;

import kotlin.jvm.functions.Function2;

public final class CallScreenComposableLambda implements Function2 {
    /**
     * Passed unchanged as the Modifier argument of whichever composable kind selects.
     */
    public final Modifier $modifier;

    public final long $callId;

    /**
     * Forwarded as-is, next to the $$default value, after the modifier and before the Composer.
     */
    public final int $$changed;

    public final int $$default;

    // Selects which screen's composable the switch in invoke calls.
    public final int kind;

    /**
     * callId comes first and modifier second here, unlike the field order, so callers must follow
     * the constructor's order.
     */
    public CallScreenComposableLambda(long callId, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$callId = callId;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only kind 0 selects the incoming-call animation, and every other value, including
        // negatives, falls to default.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // changedArg must be a non-null Integer: a null throws NullPointerException on
                // unboxing, and another type throws ClassCastException.
                int intValue = ((Integer) changedArg).intValue();
                long callId = this.$callId;
                Modifier modifier = this.$modifier;
                int changed = this.$$changed;
                int defaults = this.$$default;
                return HealerIncomingCallScreenKt.invokeRingAnimation(callId, modifier, changed, defaults, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                long callId2 = this.$callId;
                Modifier modifier2 = this.$modifier;
                int changed2 = this.$$changed;
                int defaults2 = this.$$default;
                return UserRingingScreenKt.callPulseRing(callId2, modifier2, changed2, defaults2, composer2, intValue2);
        }
    }
}
