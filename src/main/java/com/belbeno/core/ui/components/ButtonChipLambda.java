/*
 * Holds the arguments of one of four composables (a suggestion chip, a secondary button, an icon
 * button or the review dialog) and calls that composable again when Compose invokes it with a
 * Composer and a flags int. Each constructor fixes the variant through its parameter order. invoke
 * switches on that variant and puts the stored fields back into the target's own argument order.
 * The three component variants rebuild the changed flags themselves and return Unit, while the
 * review dialog variant hands the raw values to its helper and returns that helper's result.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.review.ReviewDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class ButtonChipLambda implements Function2 {
    /**
     * Set only by the constructors: 0 is the chip, 1 the secondary button, 2 the icon button and 3
     * the review dialog. invoke sends every value other than 0 to 2 to the review dialog.
     */
    public final int variant;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function2 content;
    public final boolean isEnabled;
    /**
     * Flags the caller passed when it first composed; each restart rebuilds its flags from this
     * stored value, not from the int that invoke receives.
     */
    public final int changed;
    /**
     * Default-argument mask, handed back unchanged on every restart.
     */
    public final int defaults;

    /**
     * The parameter order (String, Function0, Modifier, Function2, boolean) is what selects
     * variant 0. The other constructors differ only in order, so reordering arguments at a call
     * site changes which composable is restarted.
     */
    public ButtonChipLambda(String label, Function0 onClick, Modifier modifier, Function2 content, boolean isEnabled, int changed, int defaults) {
        variant = 0;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.isEnabled = isEnabled;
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
                    // OR-ing in 1 sets the lowest bit, which Compose treats as the
                    // forced-recomposition flag, before updateChangedFlags adjusts the stored
                    // flags for this restart call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Arguments follow the chip's own order, with content before isEnabled.
                    BadgesKt.SuggestionChip(label, onClick, modifier, content, isEnabled, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Same fields as the chip, but the secondary button takes isEnabled before
                    // content.
                    ButtonsKt.EchoSecondaryButton(label, onClick, modifier, isEnabled, content, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The icon button puts onClick and content first and the label last, matching
                    // the variant 2 constructor.
                    ButtonsKt.EchoIconButton(onClick, content, modifier, isEnabled, label, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // Unlike the other branches, this one passes the stored changed value and the
                    // incoming int to the helper as they are. It returns the helper's result
                    // instead of Unit.
                    return ReviewDialogKt.reviewDialog(label, content, onClick, isEnabled, modifier, changed, defaults, composer, intValue);
                }
        }
    }

    /**
     * Variant 1: isEnabled comes before content, the only difference from the variant 0
     * constructor.
     */
    public ButtonChipLambda(String label, Function0 onClick, Modifier modifier, boolean isEnabled, Function2 content, int changed, int defaults) {
        variant = 1;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 3, the review dialog, takes content and onClick right after the label.
     */
    public ButtonChipLambda(String label, Function2 content, Function0 onClick, boolean isEnabled, Modifier modifier, int changed, int defaults) {
        variant = 3;
        this.label = label;
        this.content = content;
        this.onClick = onClick;
        this.isEnabled = isEnabled;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 2 is the only constructor that starts with the click callback.
     */
    public ButtonChipLambda(Function0 onClick, Function2 content, Modifier modifier, boolean isEnabled, String label, int changed, int defaults) {
        variant = 2;
        this.onClick = onClick;
        this.content = content;
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }
}
