/*
 * Adds a held List to a LazyListScope. Mode 0 adds healer items on the connect screen, and any
 * other mode adds review cards on the healer details screen.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserHomeListHandler implements Function1 {
    /**
     * The list is kept by reference, so changes made to it before invoke are seen by the helper.
     */
    public final /* synthetic */ List items;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ UserHomeListHandler(List list, int i) {
        this.mode = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return ConnectScreenKt.addHealerItems(this.items, (LazyListScope) obj);
            default:
                return HealerDetailsScreenKt.addReviewCardItems(this.items, (LazyListScope) obj);
        }
    }
}
