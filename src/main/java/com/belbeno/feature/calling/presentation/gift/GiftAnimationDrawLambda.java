/*
 * Turns a particle list and a progress float state into a one-argument draw callback. invoke casts
 * its argument to a DrawScope, then calls drawConfettiParticles for kind 0 or drawSoftConfetti for
 * any other kind.
 */
package com.belbeno.feature.calling.presentation.gift;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GiftAnimationDrawLambda implements Function1 {
    public final int kind;
    public final List particles;
    /**
     * The state holder itself is stored and forwarded, not a float copied from it.
     */
    public final MutableFloatState progress;

    public GiftAnimationDrawLambda(List particles, MutableFloatState progress, int kind) {
        this.kind = kind;
        this.particles = particles;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0:
                return GiftAnimationKt.drawConfettiParticles(this.particles, this.progress, (DrawScope) scope);
            default:
                return GiftAnimationKt.drawSoftConfetti(this.particles, this.progress, (DrawScope) scope);
        }
    }
}
