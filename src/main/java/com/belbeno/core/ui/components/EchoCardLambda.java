/*
 * Replays the card composable with the modifier, click handler, enabled flag, colour, padding and
 * content captured at construction. The Compose runtime calls invoke with a composer and an int
 * when the card's scope must recompose, and every call reuses the same stored arguments.
 */
package com.belbeno.core.ui.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EchoCardLambda implements Function2 {

    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean enabled;
    /**
     * A colour packed into a long, passed through without being unpacked here.
     */
    public final long containerColor;
    public final PaddingValues contentPadding;
    /**
     * The card body as a three-argument composable lambda, handed to the card as is.
     */
    public final Function3 content;
    public final int changed;
    public final int changedFlags;

    public EchoCardLambda(
            Modifier modifier,
            Function0 onClick,
            boolean enabled,
            long containerColor,
            PaddingValues contentPadding,
            Function3 content,
            int changed,
            int changedFlags
    ) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.containerColor = containerColor;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer $composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();

        // OR-ing in 1 sets the bit that forces the replayed card to run; changedFlags goes through
        // without translation.
        int $updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);

        CardsKt.EchoCard_fWhpE4E(
                modifier,
                onClick,
                enabled,
                containerColor,
                contentPadding,
                content,
                $composer,
                $updatedChanged,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
