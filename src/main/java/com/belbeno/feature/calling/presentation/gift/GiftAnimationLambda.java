/*
 * Captures the arguments of a gift composable so Compose can call it later with a Composer and an
 * Integer flag word. Both kinds forward the same six stored values in the same order. Kind 0 goes
 * to renderGiftSentAnimation, and any other kind goes to renderGiftSentToast.
 */
package com.belbeno.feature.calling.presentation.gift;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GiftAnimationLambda implements Function2 {
    public final int kind;
    public final String text;
    public final int value;
    /**
     * Forwarded untouched. When it runs is decided by the target.
     */
    public final Function0 onFinished;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public GiftAnimationLambda(String text, int value, Function0 onFinished, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.text = text;
        this.value = value;
        this.onFinished = onFinished;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return GiftAnimationKt.renderGiftSentAnimation(this.text, this.value, this.onFinished, this.modifier, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                return GiftAnimationKt.renderGiftSentToast(this.text, this.value, this.onFinished, this.modifier, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }
}
