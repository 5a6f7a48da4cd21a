/*
 * Replays the user profile card composable with its title, subtitle, elevation, style, enabled
 * flag, content lambda, modifier and four click callbacks, all captured at construction. The
 * Compose runtime invokes it with a composer and an int when the card's scope must recompose, and
 * each replay passes three int masks.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserProfileCardLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final float elevation;
    public final int style;
    public final boolean enabled;
    public final Function2 content;
    public final Modifier modifier;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    public final Function0 onQuaternaryClick;
    /**
     * The first changed mask; invoke sets bit 0 on it before adapting it.
     */
    public final int changed;
    /**
     * The second changed mask; it is adapted but does not get bit 0 set.
     */
    public final int changedFlags;
    /**
     * Passed to the card untouched, with no translation.
     */
    public final int changedFlags2;

    public UserProfileCardLambda(String title, String subtitle, float elevation, int style, boolean enabled, Function2 content, Modifier modifier, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onTertiaryClick, Function0 onQuaternaryClick, int changed, int changedFlags, int changedFlags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.elevation = elevation;
        this.style = style;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.onQuaternaryClick = onQuaternaryClick;
        this.changed = changed;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 goes only on the first mask, because that one holds the force bit; the second mask
        // carries flags for the later parameters.
        int i = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Without this translation, the flags for the later parameters would reach the card
        // unadjusted, while the first mask had been adapted.
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
        CardsKt.UserProfileCard(
                title,
                subtitle,
                elevation,
                style,
                enabled,
                content,
                modifier,
                onPrimaryClick,
                onSecondaryClick,
                onTertiaryClick,
                onQuaternaryClick,
                composer,
                i,
                changed2,
                changedFlags2
        );
        return Unit.INSTANCE;
    }
}
