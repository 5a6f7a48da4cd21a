/*
 * Replays either the notification button or the wallet button, both of which take a count, a click
 * handler and a modifier. The kind given to the constructor selects the target: 0 for
 * notifications, and any other value for the wallet.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NotificationWalletButtonLambda implements Function2 {
    public final int kind;
    /**
     * The constructor labels this an unread count, but the same int is passed to both buttons.
     */
    public final int count;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int changedFlags;

    public NotificationWalletButtonLambda(int unreadCount, Function0 onClick, Modifier modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.count = unreadCount;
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
                // Bit 0 forces the replayed call and updateChangedFlags adapts the mask;
                // changedFlags goes through unchanged.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardsKt.NotificationButton(count, onClick, modifier, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
            // Covers every kind other than 0.
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardsKt.WalletButton(count, onClick, modifier, composer, changed, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
