/*
 * Replays the outlined card composable with arguments captured at construction, serving as the
 * restart lambda the Compose runtime invokes with a composer and an int. It matches the plain card
 * wrapper, with an extra border colour passed between the container colour and the padding.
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

public final class EchoOutlinedCardLambda implements Function2 {

    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean enabled;
    /**
     * The container and border colours are each packed into a long and passed on without being
     * decoded.
     */
    public final long containerColor;
    public final long borderColor;
    public final PaddingValues contentPadding;
    /**
     * A three-argument composable lambda that supplies the card body.
     */
    public final Function3 content;
    public final int changed;
    public final int changedFlags;

    public EchoOutlinedCardLambda(
            Modifier modifier,
            Function0 onClick,
            boolean enabled,
            long containerColor,
            long borderColor,
            PaddingValues contentPadding,
            Function3 content,
            int changed,
            int changedFlags
    ) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.containerColor = containerColor;
        this.borderColor = borderColor;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer $composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();

        // Bit 0 marks the replay as forced before updateChangedFlags adapts the mask; the second
        // mask is passed on untouched.
        int $updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);

        // The argument order must match the callee: both colours come before the padding and
        // content.
        CardsKt.EchoOutlinedCard_vRFhKjU(
                modifier,
                onClick,
                enabled,
                containerColor,
                borderColor,
                contentPadding,
                content,
                $composer,
                $updatedChanged,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
