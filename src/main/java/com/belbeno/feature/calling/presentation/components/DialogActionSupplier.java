/*
 * Wraps a dismissal as a no-argument function that passes a captured boolean and onDismiss to one
 * of three dialog helpers. Selector 0 picks the call error dialog helper, 1 the gift dialog
 * helper, and any other value the healer wallet screen helper.
 */
package com.belbeno.feature.calling.presentation.components;

import com.belbeno.feature.calling.presentation.gift.GiftDialogKt;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletScreenKt;

import kotlin.jvm.functions.Function0;

public final class DialogActionSupplier implements Function0 {
    public final /* synthetic */ int selector;
    /**
     * Forwarded unchanged as the first argument of whichever helper is chosen.
     */
    public final /* synthetic */ boolean visible;
    public final /* synthetic */ Function0 onDismiss;

    public /* synthetic */ DialogActionSupplier(boolean visible, Function0 onDismiss, int selector) {
        this.selector = selector;
        this.visible = visible;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        // Any value other than 0 or 1, including negatives, reaches the wallet helper.
        int sel = this.selector;

        switch (sel) {
            case 0: {
                return CallErrorDialogKt.invokeOnDismissIfNotEnding(visible, onDismiss);
            }
            case 1: {
                return GiftDialogKt.dismissUnlessLoading(visible, onDismiss);
            }
            default: {
                return HealerWalletScreenKt.dismissIfNotLoading(visible, onDismiss);
            }
        }
    }
}
