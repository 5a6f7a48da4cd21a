/*
 * No-argument filter-dialog action that toggles the option named by the held String inside a
 * MutableState.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class HomeFilterAction implements Function0 {
    /**
     * The helpers receive it after the state, the reverse of the constructor order.
     */
    public final /* synthetic */ String query;
    public final /* synthetic */ MutableState state;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HomeFilterAction(String str, MutableState mutableState, int i) {
        this.mode = i;
        this.query = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HomeComponentsKt$FilterDialog$1$1$1$3.toggleFilterOption(this.state, this.query);
            // Mode 0 toggles a filter option; any other mode toggles a specialization, using the
            // same state and string.
            default:
                return HomeComponentsKt$FilterDialog$1$1$1$4.toggleSpecialization(this.state, this.query);
        }
    }
}
