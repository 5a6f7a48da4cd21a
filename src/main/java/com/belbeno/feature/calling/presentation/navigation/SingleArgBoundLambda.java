/*
 * Binds one object, takes one argument, and passes both to a helper chosen by kind. kind 0 sends a
 * GiftItem through a ChatViewModel, and kind 1 sets a SessionType filter on a
 * SessionHistoryViewModel. Any other value passes a Context and a DisposableEffectScope to the
 * ringtone-stopping dispose helper.
 */
package com.belbeno.feature.calling.presentation.navigation;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;

import com.belbeno.feature.calling.domain.model.SessionType;
import com.belbeno.feature.calling.presentation.gift.GiftItem;
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function1;

public final class SingleArgBoundLambda implements Function1 {
    /**
     * Must be a ChatViewModel for kind 0, a SessionHistoryViewModel for kind 1 and a Context
     * otherwise; the cast in invoke fails on a mismatch.
     */
    public final Object arg;


    // Selects which call the switch in invoke makes.
    public final int kind;

    public SingleArgBoundLambda(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument type follows the same split: GiftItem for 0, SessionType for 1, and
        // DisposableEffectScope for anything else.
        switch (kind) {
            case 0:
                ChatViewModel chatViewModel = (ChatViewModel) arg;
                GiftItem it = (GiftItem) p0;
                return CallingNavigationKt$callingNavigation$16.sendGift(chatViewModel, it);
            case 1:

                SessionHistoryViewModel sessionHistoryViewModel = ((SessionHistoryViewModel) arg);
                SessionType it2 = (SessionType) p0;
                return CallingNavigationKt$callingNavigation$19.setFilter(sessionHistoryViewModel, it2);

            default:

                Context context = (Context) arg;

                DisposableEffectScope it3 = (DisposableEffectScope) p0;
                return CallingNavigationKt$callingNavigation$4.stopRingtoneOnDispose(context, it3);
        }
    }
}
