/*
 * Binds one MutableState to a no-argument callback for the history screen's clear dialog. For kind
 * 0, invoke passes the state to dismissClearDialog in the screen's nested helper. For kind 1, it
 * calls requestClearDialog. For any other kind, it calls the top-level dismissClearDialog.
 */
package com.belbeno.feature.calling.presentation.history;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SessionHistoryStateLambda implements Function0 {
    public final int kind;
    public final MutableState state;

    public SessionHistoryStateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SessionHistoryScreenKt$SessionHistoryScreen$10.dismissClearDialog(this.state);
            case 1:
                return SessionHistoryScreenKt$SessionHistoryScreen$11$3.requestClearDialog(this.state);
            default:
                return SessionHistoryScreenKt.dismissClearDialog(this.state);
        }
    }
}
