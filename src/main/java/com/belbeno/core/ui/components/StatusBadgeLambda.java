/*
 * Restarts either a text status badge or a compact stat item, both drawn from a text and a long
 * color value. The one argument that differs, a Modifier for the badge or an ImageVector for the
 * stat item, shares a single Object field. The constructor used fixes both the variant and that
 * field's type.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.feature.calling.presentation.history.SessionHistoryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class StatusBadgeLambda implements Function2 {
    /**
     * 0 is the status badge and 1 the stat item; invoke treats any value other than 0 as the stat
     * item.
     */
    public final int variant;
    /**
     * Holds a Modifier when the variant is 0 and an ImageVector when it is 1; only the
     * constructors set it.
     */
    public final Object iconOrModifier;
    public final String text;
    public final long color;
    public final int changed;
    public final int defaults;

    /**
     * Leading with an ImageVector selects variant 1, the compact stat item.
     */
    public StatusBadgeLambda(ImageVector icon, String text, long color, int changed, int defaults) {
        variant = 1;
        this.iconOrModifier = icon;
        this.text = text;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    Modifier modifier = (Modifier) this.iconOrModifier;
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    // The force bit is set before updateChangedFlags adjusts the captured flags
                    // for the badge.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BadgesKt.StatusBadge_FNF3uiM(text, modifier, color, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ImageVector icon = (ImageVector) this.iconOrModifier;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // The raw changed value and the incoming int go to the helper, whose result is
                    // returned instead of Unit.
                    return SessionHistoryScreenKt.recomposeCompactStatItem(icon, text, color, changed, defaults, composer, intValue);
                }
        }
    }

    /**
     * Leading with the text and a Modifier selects variant 0, the status badge.
     */
    public StatusBadgeLambda(String text, Modifier modifier, long color, int changed, int defaults) {
        variant = 0;
        this.text = text;
        this.iconOrModifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }
}
