/*
 * Restart block for three composables that share an onClick callback and a Modifier. Compose calls
 * invoke with the current Composer and an Integer, and tag routes the stored values to the back
 * button, the session-invalid screen or the user home screen. The four-argument constructor fixes
 * tag at 2, which lands in the default branch, so it always replays the user home screen. The
 * five-argument constructor takes tag from its caller. All fields are final and set once, so every
 * restart replays the same arguments.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.auth.presentation.sessioninvalid.SessionInvalidScreenKt;
import com.belbeno.feature.user.home.presentation.ui.UserHomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackButtonLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    /**
     * Changed mask of the original call. Case 0 sets bit 0 and passes it through
     * updateChangedFlags; the other cases forward it unchanged.
     */
    public final int changedBits;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Second int mask, forwarded as is to every target.
     */
    public final int extraBits;

    public BackButtonLambda(Modifier modifier, Function0 function0, int i, int i2) {
        this.tag = 2;
        this.modifier = modifier;
        this.onClick = function0;
        this.changedBits = i;
        this.extraBits = i2;
    }

    public BackButtonLambda(Function0 function0, Modifier modifier, int i, int i2, int i3) {
        this.tag = i3;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedBits = i;
        this.extraBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                // The Integer is unboxed only so that a null value throws here. The call itself
                // uses the stored masks with bit 0 forced on, so changedBits 6 becomes 7 before
                // updateChangedFlags.
                Composer composer0 = (Composer) obj;
                ((Integer) obj2).intValue();
                AppBarsKt.EchoBackButton(this.onClick, this.modifier, composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The raw masks and the Integer go to the helper unadjusted, and its return value
                // is returned directly instead of Unit.INSTANCE.
                return SessionInvalidScreenKt.recomposeSessionInvalidScreen(this.changedBits, this.onClick, this.modifier, composer, this.extraBits, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // Taken for any tag other than 0 or 1, including the 2 set by the four-argument
                // constructor.
                return UserHomeScreenKt.rerunUserHomeScreen(this.changedBits, this.onClick, this.modifier, composer2, this.extraBits, intValue2);
        }
    }
}
