/*
 * Restarts either a chip or a primary button, both built from a label, a click callback, a
 * modifier, two booleans and an icon slot. Each constructor fixes the variant through its
 * parameter order. invoke puts the stored fields back into the order its target expects and
 * recomputes the changed flags with the force bit set before the call.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts a chip or primary button with its captured arguments when its scope recomposes.
public final class ChipButtonLambda implements Function2 {
    /**
     * 0 is the chip and 1 the primary button; invoke treats every value other than 0 as the
     * button.
     */
    public final int variant;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Passed second to the chip and fourth to the primary button.
     */
    public final boolean isSelected;
    public final boolean isEnabled;
    public final Function2 icon;
    public final int changed;
    public final int defaults;

    /**
     * The order (String, Function0, Modifier, boolean, boolean, Function2) produces variant 1, the
     * primary button.
     */
    public ChipButtonLambda(String label, Function0 onClick, Modifier modifier, boolean isSelected, boolean isEnabled, Function2 icon, int changed, int defaults) {
        variant = 1;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    // Setting bit 0 marks the restart as forced; the result is what the chip
                    // receives as its flags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BadgesKt.EchoChip(label, isSelected, onClick, modifier, icon, isEnabled, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Same fields in the button's order: both booleans come together right after
                    // the modifier, followed by the icon.
                    ButtonsKt.EchoPrimaryButton(label, onClick, modifier, isSelected, isEnabled, icon, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The order (String, boolean, Function0, Modifier, Function2, boolean) produces variant 0, the
     * chip, with the selection flag right after the label.
     */
    public ChipButtonLambda(String label, boolean isSelected, Function0 onClick, Modifier modifier, Function2 icon, boolean isEnabled, int changed, int defaults) {
        variant = 0;
        this.label = label;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.icon = icon;
        this.isEnabled = isEnabled;
        this.changed = changed;
        this.defaults = defaults;
    }
}
