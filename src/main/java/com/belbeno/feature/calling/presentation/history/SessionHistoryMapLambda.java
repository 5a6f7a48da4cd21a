/*
 * Maps a SessionHistory to whatever sessionIdOf returns, for use as a one-argument function. An
 * input of any other type throws ClassCastException.
 */
package com.belbeno.feature.calling.presentation.history;

import com.belbeno.feature.calling.domain.model.SessionHistory;

import kotlin.jvm.functions.Function1;

public final class SessionHistoryMapLambda implements Function1 {
    @Override
    public final Object invoke(Object session) {
        return SessionHistoryScreenKt$SessionHistoryScreen$13.sessionIdOf((SessionHistory) session);
    }
}
