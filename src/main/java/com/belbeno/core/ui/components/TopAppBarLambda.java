/*
 * Restart block for two top app bars that take the same title, Modifier, navigation callback and
 * actions Function3. Only the tag, passed by the caller as the last constructor argument, decides
 * which bar is replayed. Both branches unbox the Integer only to reject null, and call the target
 * with the stored masks after setting bit 0 of the changed mask.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopAppBarLambda implements Function2 {
    // 0 restarts the centered top bar, anything else the plain one
    public final int tag;
    public final Function3 actions;
    public final int changedBits;
    public final Modifier modifier;
    public final Function0 onNavigate;
    public final String title;
    public final int extraBits;

    /**
     * The trailing ints are, in order, the changed mask, the second mask and the tag. Swapping
     * them would replay the wrong bar or pass wrong flags.
     */
    public TopAppBarLambda(String str, Modifier modifier, Function0 function0, Function3 function3, int i, int i2, int i3) {
        this.tag = i3;
        this.title = str;
        this.modifier = modifier;
        this.onNavigate = function0;
        this.actions = function3;
        this.changedBits = i;
        this.extraBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The OR turns changedBits 2 into 3 before updateChangedFlags.
                AppBarsKt.EchoCenteredTopAppBar(this.title, this.modifier, this.onNavigate, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Any nonzero tag lands here, with the arguments in the same order as for the
                // centered bar.
                AppBarsKt.EchoTopAppBar(this.title, this.modifier, this.onNavigate, this.actions, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
        }
    }
}
