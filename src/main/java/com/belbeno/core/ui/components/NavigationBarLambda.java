/*
 * Restart block for the tab row and the bottom navigation, both of which take a selected index, an
 * item list, a selection callback and a Modifier. The two constructors differ only in parameter
 * order and fix tag to 0 and 1, so the constructor a caller uses decides which composable is
 * replayed. invoke passes the stored values in each target's own order, with bit 0 of the changed
 * mask set.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationBarLambda implements Function2 {
    // 0 restarts the tab row, anything else the bottom navigation
    public final int tag;
    public final int changedBits;
    /**
     * Passed through as is; nothing here checks it against the size of items.
     */
    public final int selectedIndex;
    public final Modifier modifier;
    public final List items;
    public final Function1 onSelect;
    public final int extraBits;

    public NavigationBarLambda(int i, List list, Function1 function1, Modifier modifier, int i2, int i3) {
        this.tag = 0;
        this.selectedIndex = i;
        this.items = list;
        this.onSelect = function1;
        this.modifier = modifier;
        this.changedBits = i2;
        this.extraBits = i3;
    }

    public NavigationBarLambda(int i, Function1 function1, Modifier modifier, List list, int i2, int i3) {
        this.tag = 1;
        this.selectedIndex = i;
        this.onSelect = function1;
        this.modifier = modifier;
        this.items = list;
        this.changedBits = i2;
        this.extraBits = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer is unboxed only to reject null. changedBits | 1 sets the low bit, so
                // 12 becomes 13 before updateChangedFlags.
                AppBarsKt.EchoTabRow(this.selectedIndex, this.items, this.onSelect, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same values as the tab row, but the List moves after the modifier, as the bottom
                // navigation expects.
                AppBarsKt.EchoBottomNavigation(this.selectedIndex, this.onSelect, this.modifier, this.items, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
        }
    }
}
