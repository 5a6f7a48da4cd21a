/*
 * Replays the info card composable with a captured title, subtitle, content lambda, modifier and
 * container colour whenever the Compose runtime restarts its scope with a composer and an int.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InfoCardLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * A two-argument composable lambda for the card body, passed on without being invoked here.
     */
    public final Function2 content;
    public final Modifier modifier;
    /**
     * A colour packed into a long, handed to the card without decoding.
     */
    public final long containerColor;
    public final int changed;
    public final int changedFlags;

    public InfoCardLambda(
            String title,
            String subtitle,
            Function2 content,
            Modifier modifier,
            long containerColor,
            int changed,
            int changedFlags
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {

        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();

        // Sets bit 0 to force the replay and adapts the stored mask; changedFlags is passed as
        // stored.
        int i = RecomposeScopeImplKt.updateChangedFlags(changed | 1);

        CardsKt.InfoCard_yrwZFoE(
                title,
                subtitle,
                content,
                modifier,
                containerColor,
                composer,
                i,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
