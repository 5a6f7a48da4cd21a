/*
 * Stores the arguments of a drawer item and calls that composable again when Compose invokes it
 * with a Composer. Unlike the other restart wrappers in this package, it carries no defaults mask,
 * so the item receives only the rebuilt changed flags.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts the drawer item composable with its captured arguments when its scope recomposes.
public final class NavigationDrawerLambda implements Function2 {
    public final DrawerMenuItem item;
    /**
     * A raw long handed to DrawerItem as it is; no Color wrapping happens here.
     */
    public final long selectedColor;
    public final float firstDimension;
    public final float secondDimension;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public NavigationDrawerLambda(DrawerMenuItem item, long selectedColor, float firstDimension, float secondDimension, Function0 onClick, Modifier modifier, int changed) {
        this.item = item;
        this.selectedColor = selectedColor;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is set to mark the restart as forced before updateChangedFlags prepares the flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The two floats keep their captured order; swapping them would swap the dimensions the
        // item receives.
        NavigationDrawerKt.DrawerItem(item, selectedColor, firstDimension, secondDimension, onClick, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
