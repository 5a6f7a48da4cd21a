/*
 * Holds what a healer action on the connect screen needs: an int, a HealerWithUser, a click
 * callback, a change callback and a MutableState. On invoke it passes all five, always in that
 * order, to the connect, call or chat helper that the mode selects.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import com.belbeno.core.domain.model.HealerWithUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ConnectScreenAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;
    public final /* synthetic */ int count;
    public final /* synthetic */ HealerWithUser user;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Function1 onChange;
    public final /* synthetic */ MutableState state;

    /**
     * The mode is the last argument and count is the first. Swapping the two ints still compiles
     * but fills the wrong fields.
     */
    public /* synthetic */ ConnectScreenAction(int i, HealerWithUser healerWithUser, Function0 function0, Function1 function1, MutableState mutableState, int i2) {
        this.mode = i2;
        this.count = i;
        this.user = healerWithUser;
        this.onClick = function0;
        this.onChange = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ConnectScreenKt.onConnectClick(this.count, this.user, this.onClick, this.onChange, this.state);
            case 1:
                return ConnectScreenKt.onCallClick(this.count, this.user, this.onClick, this.onChange, this.state);
            // Mode 2 and every unlisted mode go to onChatClick.
            default:
                return ConnectScreenKt.onChatClick(this.count, this.user, this.onClick, this.onChange, this.state);
        }
    }
}
