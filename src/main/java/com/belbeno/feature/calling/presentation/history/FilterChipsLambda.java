/*
 * Gives each of five filter chips its own no-argument click callback, all sharing one selection
 * function. invoke forwards onSelect to a helper chosen by kind: 0 all, 1 audio, 2 video, 3 chat,
 * and anything else gift.
 */
package com.belbeno.feature.calling.presentation.history;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterChipsLambda implements Function0 {
    public final int kind;
    public final Function1 onSelect;

    public FilterChipsLambda(Function1 onSelect, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SessionHistoryScreenKt$FilterChips$1$1$1.selectAllFilter(this.onSelect);
            case 1:
                return SessionHistoryScreenKt$FilterChips$1$1$2.selectAudioFilter(this.onSelect);
            case 2:
                return SessionHistoryScreenKt$FilterChips$1$1$3.selectVideoFilter(this.onSelect);
            case 3:
                return SessionHistoryScreenKt$FilterChips$1$1$4.selectChatFilter(this.onSelect);
            // Any kind above 3 or below 0 reaches the gift helper, so an out-of-range value is not
            // rejected.
            default:
                return SessionHistoryScreenKt$FilterChips$1$1$5.selectGiftFilter(this.onSelect);
        }
    }
}
