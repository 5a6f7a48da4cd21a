/*
 * Restarts one of eight composables that each take exactly two arguments. The two values are
 * stored untyped in firstArgument and secondArgument and cast back according to the variant. The
 * targets range from a full-screen loader and the navigation graph to the healer dashboard and
 * settings screens and several list items. The caller supplies the variant and both values, so
 * keeping their runtime types in line with the variant is up to whoever constructs it. Only the
 * loader branch rebuilds the flags and returns Unit; every other branch forwards raw values to a
 * helper and returns its result.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.belbeno.belbeno.navigation.NavGraphKt;
import com.belbeno.feature.calling.domain.model.SessionStatus;
import com.belbeno.feature.calling.presentation.history.SessionHistoryScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel;
import com.belbeno.feature.healer.dashboard.presentation.ui.HealerSettingsScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.viewmodel.HealerSettingsViewModel;
import com.belbeno.feature.healer.dashboard.presentation.wallet.EarningsTransaction;
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.wallet.WithdrawalRequest;
import com.belbeno.feature.user.home.presentation.ui.WalletScreenKt;
import com.belbeno.feature.user.wallet.domain.model.TokenTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class ScreenContentLambda2 implements Function2 {
    /**
     * 0 is the loader, 1 the navigation graph, 2 the session status badge, 3 the healer dashboard,
     * 4 healer settings, 5 an earnings transaction and 6 a withdrawal request. Any other value,
     * such as 7 or -1, shows a token transaction item.
     */
    public final int variant;
    /**
     * Its type depends on the variant: a String for 0, a NavHostController for 1, a SessionStatus
     * for 2, a back callback for 3 and 4, and a transaction or request for 5 and above.
     */
    public final Object firstArgument;
    /**
     * A Modifier for every variant except 3 and 4, where it holds the screen's view model.
     */
    public final Object secondArgument;
    public final int changed;
    public final int defaults;

    /**
     * Nothing checks the two objects against the variant. A mismatch, such as a String with
     * variant 1, fails only when invoke casts it.
     */
    public ScreenContentLambda2(Object firstArgument, Object secondArgument, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    String message = (String) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    // Bit 0 is set to force the restart before updateChangedFlags adjusts the
                    // captured flags.
                    LoadingIndicatorsKt.FullScreenLoading(message, modifier, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    NavHostController navController = (NavHostController) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // From here on, each branch passes the raw changed value and the incoming int
                    // to its helper and returns the helper's result unchanged.
                    return NavGraphKt.recomposeNavGraph(navController, modifier, changed, defaults, composer, intValue);
                }
            case 2:
                {
                    SessionStatus status = (SessionStatus) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return SessionHistoryScreenKt.recomposeSessionStatusBadge(status, modifier, changed, defaults, composer, intValue);
                }
            case 3:
                {
                    Function0 onBack = (Function0) this.firstArgument;
                    HealerDashboardViewModel viewModel = (HealerDashboardViewModel) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HealerDashboardScreenKt.recomposeHealerDashboardScreen(onBack, viewModel, changed, defaults, composer, intValue);
                }
            case 4:
                {
                    Function0 onBack = (Function0) this.firstArgument;
                    HealerSettingsViewModel viewModel = (HealerSettingsViewModel) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HealerSettingsScreenKt.recomposeHealerSettingsScreen(onBack, viewModel, changed, defaults, composer, intValue);
                }
            case 5:
                {
                    EarningsTransaction transaction = (EarningsTransaction) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HealerWalletScreenKt.recomposeEarningsTransactionItem(transaction, modifier, changed, defaults, composer, intValue);
                }
            case 6:
                {
                    WithdrawalRequest request = (WithdrawalRequest) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HealerWalletScreenKt.recomposeWithdrawalRequestItem(request, modifier, changed, defaults, composer, intValue);
                }
            default:
                {
                    // This is the fallback cast: a first argument that is not a TokenTransaction
                    // throws here.
                    TokenTransaction transaction = (TokenTransaction) this.firstArgument;
                    Modifier modifier = (Modifier) this.secondArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return WalletScreenKt.recomposeTokenTransactionItem(transaction, modifier, changed, defaults, composer, intValue);
                }
        }
    }
}
