/*
 * Defers a composable call until Compose supplies a Composer and an Integer flag word, the two
 * arguments of invoke. Kinds 0 and 1 draw an option button from an icon, two strings, an int, a
 * flag and a click callback. Kind 2 draws a gift dialog from a list, a selection callback and a
 * Modifier. The untyped fields hold whichever values the chosen kind needs, and invoke casts them
 * back. The constructor used must therefore match the kind.
 */
package com.belbeno.feature.calling.presentation.connectagain;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.feature.calling.presentation.gift.GiftDialogKt;
import com.belbeno.feature.user.home.presentation.ui.ConnectScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConnectAgainScreenLambda implements Function2 {
    public final int kind;
    // ImageVector for kinds 0 and 1, List for kind 2
    public final Object primary;
    // String for kinds 0 and 1, Function1 for kind 2
    public final Object secondary;
    public final int value;
    public final boolean flag;
    // String for kinds 0 and 1, Modifier for kind 2
    public final Object tertiary;
    public final Function0 onClick;
    /**
     * Bit flags stored at construction and forwarded unchanged to the target, after the ordinary
     * arguments and before the Composer.
     */
    public final int changed;
    public final int defaults;

    /**
     * Meant for kinds 0 and 1. Passing 2 here would make invoke cast the stored String to a List
     * and throw ClassCastException.
     */
    public ConnectAgainScreenLambda(ImageVector icon, String label, int value, boolean flag, String caption, Function0 onClick, int changed, int defaults, int kind) {
        this.kind = kind;
        this.primary = icon;
        this.secondary = label;
        this.value = value;
        this.flag = flag;
        this.tertiary = caption;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                // The second argument must be a boxed Integer. It is unboxed and passed last,
                // after the Composer.
                return ConnectAgainScreenKt.updateConnectionOptionButton((ImageVector) this.primary, (String) this.secondary, this.value, this.flag, (String) this.tertiary, this.onClick, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            case 1:
                return ConnectScreenKt.updateConnectOptionButton((ImageVector) this.primary, (String) this.secondary, this.value, this.flag, (String) this.tertiary, this.onClick, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                // Kind 2 reads the shared fields differently: secondary is the selection Function1
                // and tertiary is the Modifier, as the second constructor stores them.
                return GiftDialogKt.relaunchGiftDialog((List) this.primary, this.value, this.flag, (Function1) this.secondary, this.onClick, (Modifier) this.tertiary, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }

    /**
     * Fixes kind at 2 and puts the list, selection callback and Modifier into the shared untyped
     * fields.
     */
    public ConnectAgainScreenLambda(List items, int value, boolean flag, Function1 onSelect, Function0 onClick, Modifier modifier, int changed, int defaults) {
        this.kind = 2;
        this.primary = items;
        this.value = value;
        this.flag = flag;
        this.secondary = onSelect;
        this.onClick = onClick;
        this.tertiary = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
