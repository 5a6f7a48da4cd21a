/*
 * Text callback that forwards three captured MutableStates and the received String to
 * onTextFieldSubmitted for kind 0, or to onBirthDateChanged for any other kind. Both handlers get
 * the states in constructor order, with the text last.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/** Text input callback over three MutableStates; {@code kind} selects the target lambda. */
public final class StateStringHandler implements Function1 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    /**
     * Kind is the last parameter, after the three states.
     */
    public StateStringHandler(MutableState firstState, MutableState secondState, MutableState thirdState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The local copy shadows the field but holds the same value, so either branch
                    // passes the three states in stored order.
                    MutableState thirdState = this.thirdState;
                    String text = (String) o;
                    return BecomeListenerScreenKt.onTextFieldSubmitted(firstState, secondState, thirdState, text);
                }
            default:
                {
                    MutableState thirdState = this.thirdState;
                    String text = (String) o;
                    return BecomeListenerScreenKt.onBirthDateChanged(firstState, secondState, thirdState, text);
                }
        }
    }
}
