/*
 * Captures every argument of the password field and, when Compose invokes it with a Composer,
 * calls the field again with the same values. The changed flags come from the captured value with
 * the force bit set, and the defaults mask is passed back untouched.
 */
package com.belbeno.core.ui.components;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restarts the password field with its captured arguments when its scope recomposes.
public final class PasswordFieldLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final Modifier modifier;
    public final String placeholder;
    public final boolean isEnabled;
    /**
     * Forwarded as the last field argument, right before the Composer.
     */
    public final KeyboardActions keyboardActions;
    public final int changed;
    public final int defaults;

    public PasswordFieldLambda(String value, Function1 onValueChange, String label, Modifier modifier, String placeholder, boolean isEnabled, KeyboardActions keyboardActions, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.isEnabled = isEnabled;
        this.keyboardActions = keyboardActions;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // OR-ing in 1 marks this restart as forced before updateChangedFlags adjusts the captured
        // flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The seven captured values go back in the field's own order, followed by the Composer,
        // the rebuilt flags and the defaults mask.
        TextFieldsKt.EchoPasswordField(value, onValueChange, label, modifier, placeholder, isEnabled, keyboardActions, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
