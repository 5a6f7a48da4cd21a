/*
 * Restart block for two composables that take a title and two callbacks. Tag 0 replays the update
 * dialog, and any other tag replays the web-view dialog helper of the add-money screen. Compose
 * supplies the Composer and an Integer; everything else is captured once in the constructor.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belbeno.feature.user.home.presentation.ui.AddMoneyScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    /**
     * The only mask kept, since both targets take a single changed int.
     */
    public final int changedBits;
    public final String title;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    public DialogContentLambda(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.tag = i2;
        this.title = str;
        this.onConfirm = function0;
        this.onDismiss = function02;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set before updateChangedFlags, so 2 becomes 3. The Integer is unboxed
                // only so that null throws.
                DialogsKt.UpdateDialog(this.title, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue = (Integer) obj2;
                // The raw mask and the Integer go to the helper, and its return value is returned
                // instead of Unit.
                return AddMoneyScreenKt.updateCashfreeWebViewDialog(this.title, this.onConfirm, this.onDismiss, this.changedBits, composer2, intValue);
        }
    }
}
