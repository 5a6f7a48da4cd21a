/*
 * Restart block for four composables: the drawer item, the phone and search text fields, and the
 * privacy content. hint, leadingContent, modifier and trailingContent are typed Object and hold
 * different kinds of value per tag, which invoke casts back before the call; label, enabled and
 * the two masks keep one meaning throughout. The first constructor fixes tag 3 and stores only
 * Strings and a List. The third fixes tag 0 for the drawer item. The second takes tag from the
 * caller, and its argument shape fits the two text-field cases.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.user.home.presentation.ui.PrivacyScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FieldOrItemLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    /**
     * Holds the trailing Function2 for tag 0, and a String for tags 1 to 3.
     */
    public final Object hint;
    public final String label;
    /**
     * Holds a Function2 for tag 0, a Function1 for tags 1 and 2, and a String for tag 3.
     */
    public final Object leadingContent;
    /**
     * Holds a Modifier for tags 0 to 2, but for tag 3 it carries a String.
     */
    public final Object modifier;
    public final boolean enabled;
    /**
     * Holds a Function0 for tags 0 and 2, a String for tag 1, and a List for tag 3.
     */
    public final Object trailingContent;
    public final int changedBits;
    public final int extraBits;

    /**
     * Fixes tag 3. The fourth String lands in the modifier slot, which the default branch casts
     * back to String.
     */
    public FieldOrItemLambda(String str, String str2, String str3, List list, String str4, boolean z, int i, int i2) {
        this.tag = 3;
        this.label = str;
        this.leadingContent = str2;
        this.hint = str3;
        this.trailingContent = list;
        this.modifier = str4;
        this.enabled = z;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * The caller chooses tag. obj becomes trailingContent, so it must be a String for tag 1 or a
     * Function0 for tag 2.
     */
    public FieldOrItemLambda(String str, Function1 function1, Modifier modifier, String str2, boolean z, Object obj, int i, int i2, int i3) {
        this.tag = i3;
        this.label = str;
        this.leadingContent = function1;
        this.modifier = modifier;
        this.hint = str2;
        this.enabled = z;
        this.trailingContent = obj;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * Fixes tag 0. The second Function2 goes into hint, and invoke passes it to the drawer item
     * after the modifier.
     */
    public FieldOrItemLambda(String str, Function2 function2, boolean z, Function0 function0, Modifier modifier, Function2 function22, int i, int i2) {
        this.tag = 0;
        this.label = str;
        this.leadingContent = function2;
        this.enabled = z;
        this.trailingContent = function0;
        this.modifier = modifier;
        this.hint = function22;
        this.changedBits = i;
        this.extraBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Function2 function2 = (Function2) this.leadingContent;
                Function0 function0 = (Function0) this.trailingContent;
                Modifier modifier = (Modifier) this.modifier;
                Function2 function22 = (Function2) this.hint;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 0 to 2 unboxe the Integer only to reject null, and set bit 0 before
                // updateChangedFlags, so 0 becomes 1.
                AppBarsKt.EchoDrawerItem(this.label, function2, this.enabled, function0, modifier, function22, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 1:
                Function1 function1 = (Function1) this.leadingContent;
                Modifier modifier2 = (Modifier) this.modifier;
                String str = (String) this.hint;
                String str2 = (String) this.trailingContent;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                TextFieldsKt.EchoPhoneField(this.label, function1, modifier2, str, this.enabled, str2, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 2:
                Function1 function12 = (Function1) this.leadingContent;
                Modifier modifier3 = (Modifier) this.modifier;
                String str3 = (String) this.hint;
                Function0 function02 = (Function0) this.trailingContent;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                TextFieldsKt.EchoSearchField(this.label, function12, modifier3, str3, this.enabled, function02, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            default:
                // Any tag above 2 lands here. The privacy helper receives the raw masks and the
                // boxed Integer, and its result is returned directly.
                return PrivacyScreenKt.recomposePrivacyContent(this.label, (String) this.leadingContent, (String) this.hint, (List) this.trailingContent, (String) this.modifier, this.enabled, this.changedBits, this.extraBits, (Composer) obj, (Integer) obj2);
        }
    }
}
