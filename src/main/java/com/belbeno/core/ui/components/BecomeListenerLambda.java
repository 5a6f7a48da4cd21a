/*
 * Restart block for two composables that take a message, a visibility flag and a dismiss callback.
 * invoke receives the Composer and an Integer. The caller-supplied tag sends 0 to the selection
 * item and any other value to the payment-method option of the become-listener screen.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belbeno.feature.user.home.presentation.ui.BecomeListenerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BecomeListenerLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    /**
     * The only mask kept here, since both targets take a single changed int.
     */
    public final int changedBits;
    public final String message;
    public final boolean isVisible;
    public final Function0 onDismiss;

    public BecomeListenerLambda(String str, boolean z, Function0 function0, int i, int i2) {
        this.tag = i2;
        this.message = str;
        this.isVisible = z;
        this.onDismiss = function0;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set before updateChangedFlags, so 4 becomes 5. The Integer is only
                // unboxed, which throws on null.
                DialogsKt.SelectionItem(this.message, this.isVisible, this.onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The screen helper receives the unaltered mask and the Integer, and its result is
                // returned as is.
                return BecomeListenerScreenKt.invokePaymentMethodOption(this.message, this.isVisible, this.onDismiss, this.changedBits, composer, intValue);
        }
    }
}
