/*
 * Composable screen callback shaped as a Function2 of a Composer and an Integer. It replays one of
 * three screen composables that each take a no-argument function, a float, a view model and two
 * int flags. The id fixed at construction picks earnings, wallet or add-money, and that choice
 * also fixes which view model type the stored ViewModel must have.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;

import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel;
import com.belbeno.feature.user.home.presentation.ui.AddMoneyScreenKt;
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ViewModelScreenLambda implements Function2 {
    // Selects which screen composable this shared lambda recomposes
    public final int classId;
    public final Function0 function;
    public final float value;
    /**
     * Held as the base ViewModel type and cast only when invoke runs, so a mismatched type is not
     * caught at construction.
     */
    public final ViewModel viewModel;
    public final int changed;
    public final int defaults;

    /**
     * The arguments are function, value, viewModel, changed and defaults, with the id last.
     */
    public ViewModelScreenLambda(Function0 function0, float f, ViewModel viewModel, int i, int i1, int i2) {
        this.classId = i2;
        this.function = function0;
        this.value = f;
        this.viewModel = viewModel;
        this.changed = i;
        this.defaults = i1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        ViewModel viewModel = this.viewModel;
        Function0 function0 = this.function;
        // Id 0 casts to HealerEarningsViewModel, 1 to HealerWalletViewModel, and any other id to
        // AddMoneyViewModel, throwing ClassCastException on a mismatch. For example, id 2 with an
        // AddMoneyViewModel calls AddMoneyScreen$lambda$0$1, passing the stored function, value,
        // changed and defaults along with the Composer and the unboxed int.
        switch (i) {
            case 0:
                return HealerEarningsScreenKt.HealerEarningsScreen$lambda$4(function0, this.value, (HealerEarningsViewModel) viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return HealerWalletScreenKt.WalletScreen$lambda$0$1(function0, this.value, (HealerWalletViewModel) viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AddMoneyScreenKt.AddMoneyScreen$lambda$0$1(function0, this.value, (AddMoneyViewModel) viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
