/*
 * Keeps every argument of the multi-line text field and, when Compose invokes it with a Composer,
 * calls the field again with the same values. The changed flags are rebuilt from the captured
 * value with the force bit set, and the defaults mask goes back unchanged.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restarts the multi-line text field with its captured arguments when its scope recomposes.
public final class MultiLineTextFieldLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final Modifier modifier;
    public final String placeholder;
    public final int minLines;
    public final int maxLines;
    public final String errorMessage;
    public final boolean isEnabled;
    public final int changed;
    public final int defaults;

    public MultiLineTextFieldLambda(String value, Function1 onValueChange, String label, Modifier modifier, String placeholder, int minLines, int maxLines, String errorMessage, boolean isEnabled, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.errorMessage = errorMessage;
        this.isEnabled = isEnabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // OR-ing in 1 sets the lowest bit, marking this restart as forced, before
        // updateChangedFlags prepares the captured flags for this call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The nine captured values go back in the field's own order, followed by the Composer, the
        // rebuilt flags and the defaults mask.
        TextFieldsKt.EchoMultiLineTextField(value, onValueChange, label, modifier, placeholder, minLines, maxLines, errorMessage, isEnabled, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
