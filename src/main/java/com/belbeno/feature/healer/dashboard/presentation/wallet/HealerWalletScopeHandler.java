/*
 * One-argument handler whose untyped target is cast differently per mode. The target is either a
 * transaction List added to a LazyListScope, a MutableState updated from the withdrawal dialog's
 * String input, or a View used inside a DisposableEffectScope.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet;

import android.view.View;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class HealerWalletScopeHandler implements Function1 {
    /**
     * Its runtime type must match the mode: List for 0, MutableState for 1, and View otherwise. A
     * mismatch throws ClassCastException only when invoke runs.
     */
    public final /* synthetic */ Object target;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    public /* synthetic */ HealerWalletScopeHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return HealerWalletScreenKt$HealerWalletScreen$10$4$2.addTransactionItems((List) this.target, (LazyListScope) obj);
            case 1:
                return HealerWalletScreenKt$WithdrawalDialog$2$1.onInputChange((MutableState) this.target, (String) obj);
            default:
                return HealerWalletScreenKt.applyStatusBarEffect((View) this.target, (DisposableEffectScope) obj);
        }
    }
}
