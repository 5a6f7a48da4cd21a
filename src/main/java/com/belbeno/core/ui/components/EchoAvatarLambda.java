/*
 * Stores every argument of the avatar composable and, when Compose invokes it with a Composer,
 * calls that composable again with the same values. The changed flags come from the value captured
 * at construction with the force bit set. The defaults mask is passed back as stored.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts the avatar composable with its captured arguments when its scope recomposes.
public final class EchoAvatarLambda implements Function2 {
    public final String name;
    public final String title;
    public final Modifier modifier;
    public final AvatarSize size;
    public final boolean isOnline;
    public final boolean showBorder;
    public final Color borderColor;
    public final int changed;
    public final int defaults;

    public EchoAvatarLambda(String name, String title, Modifier modifier, AvatarSize size, boolean isOnline, boolean showBorder, Color borderColor, int changed, int defaults) {
        this.name = name;
        this.title = title;
        this.modifier = modifier;
        this.size = size;
        this.isOnline = isOnline;
        this.showBorder = showBorder;
        this.borderColor = borderColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // OR-ing in 1 sets the lowest bit, marking the restart as forced, before
        // updateChangedFlags prepares the captured flags for the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The argument order must stay the avatar's own: name, title, modifier, size, both
        // booleans, then the border color.
        AvatarKt.EchoAvatar_PIknLig(name, title, modifier, size, isOnline, showBorder, borderColor, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
