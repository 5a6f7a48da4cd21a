/*
 * Packages one of three balance checks behind a single no-argument callable, so a screen can pass
 * it to a click handler. The constructor stores a callback and four Compose state holders. invoke
 * passes all five, in the same order, to the check that kind selects. None of the fields change
 * after construction.
 */
package com.belbeno.feature.calling.presentation.connectagain;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ConnectAgainActionLambda implements Function0 {
    /**
     * Chooses the target method: 0 calls checkVideoBalance, 1 calls checkAudioBalance, and any
     * other value calls checkChatBalance.
     */
    public final int kind;
    public final Function0 action;
    public final MutableState mutableState;
    public final State state;
    public final MutableIntState intState;
    public final MutableState otherState;

    public ConnectAgainActionLambda(Function0 action, MutableState mutableState, State state, MutableIntState intState, MutableState otherState, int kind) {
        this.kind = kind;
        this.action = action;
        this.mutableState = mutableState;
        this.state = state;
        this.intState = intState;
        this.otherState = otherState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectAgainScreenKt$ConnectAgainScreen$5.checkVideoBalance(this.action, this.mutableState, this.state, this.intState, this.otherState);
            case 1:
                return ConnectAgainScreenKt$ConnectAgainScreen$5.checkAudioBalance(this.action, this.mutableState, this.state, this.intState, this.otherState);
            // Any kind other than 0 or 1, including a negative one, ends up at the chat check. It
            // is not rejected.
            default:
                return ConnectAgainScreenKt$ConnectAgainScreen$5.checkChatBalance(this.action, this.mutableState, this.state, this.intState, this.otherState);
        }
    }
}
