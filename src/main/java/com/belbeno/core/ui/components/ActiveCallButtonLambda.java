/*
 * Stores the arguments of one of three composable calls and replays that call when invoked with a
 * composer and an int, which is the shape of a Compose restart lambda. The kind passed to the
 * constructor picks the target: 0 is the active call button, 1 the blocked user screen, and any
 * other value the compact call bubble. Every field is final, so each replay reuses the same
 * captured arguments.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.auth.presentation.blocked.BlockedUserScreenKt;
import com.belbeno.feature.calling.presentation.pip.FloatingCallOverlayKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActiveCallButtonLambda implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int changedFlags;

    public ActiveCallButtonLambda(String label, Function0 onClick, Modifier modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // OR-ing in 1 sets bit 0, which Compose reads as a forced recomposition;
                // updateChangedFlags then adapts the stored mask for the restarted call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardsKt.ActiveCallButton(label, onClick, modifier, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                int i = (java.lang.Integer) changedObj;
                // Unlike kind 0, these branches hand the raw stored mask and the incoming int to a
                // helper, which does its own flag handling.
                return BlockedUserScreenKt.recomposeBlockedUserScreen(
                        label, onClick, modifier, changed, changedFlags, composer, i
                );
            }
            // Any kind other than 0 or 1 ends up here, so an unexpected value shows the bubble
            // rather than failing.
            default: {
                Composer composer = (Composer) composerObj;
                int i = (java.lang.Integer) changedObj;
                return FloatingCallOverlayKt.recomposeCompactCallBubble(
                        label, onClick, modifier, changed, changedFlags, composer, i
                );
            }
        }
    }
}
