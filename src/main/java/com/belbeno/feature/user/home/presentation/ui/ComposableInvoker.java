/*
 * Captures the arguments of a composable call so it can be replayed with a fresh Composer and int.
 * Kinds 0 to 4 carry two Function0 callbacks, a float and two view models, and forward them in a
 * fixed argument order to five different BecomeListenerScreenKt functions. Kind 5 carries a route
 * list, a selected route, a selection callback and a Modifier, and calls the bottom navigation
 * composable directly. The four Object slots are reused by both shapes, so their meaning depends
 * on kind.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.core.ui.components.BottomNavigationKt;
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition entry for the listener screen parts or the bottom navigation; {@code kind} selects which. */
public final class ComposableInvoker implements Function2 {
    /**
     * Only the first constructor sets 5. The second takes kind from its caller, which must pass 0
     * to 4, because any other value reaches the default branch and casts onBack to List, failing
     * with ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Float passed in every branch: after onSubmit in the listener calls, and after modifier in
     * the bottom navigation call.
     */
    public final float dimension;
    /**
     * Changed flags captured at construction. The listener branches pass them as they are; the
     * bottom navigation branch sets the lowest bit first.
     */
    public final int changed;
    /**
     * Defaults mask forwarded unchanged by every branch.
     */
    public final int defaults;

    /**
     * Sets kind 5. The four slots hold items, selectedRoute, onItemSelected and modifier in that
     * order, which the default branch casts back.
     */
    public ComposableInvoker(List items, String selectedRoute, Function1 onItemSelected, Modifier modifier,
            float dimension, int changed, int defaults) {
        kind = 5;
        this.first = items;
        this.second = selectedRoute;
        this.third = onItemSelected;
        this.fourth = modifier;
        this.dimension = dimension;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Function0 onBack = (Function0) this.first;
                    Function0 onSubmit = (Function0) this.second;
                    BecomeHealerViewModel becomeHealerViewModel = (BecomeHealerViewModel) this.third;
                    LogoutViewModel logoutViewModel = (LogoutViewModel) this.fourth;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    // Argument order shared by all five listener branches: callbacks, dimension,
                    // view models, then changed and defaults, then the composer and the
                    // invoke-time int.
                    return BecomeListenerScreenKt.redrawListenerScreen(onBack, onSubmit, dimension,
                            becomeHealerViewModel, logoutViewModel, changed, defaults, composer, intValue);
                }
            case 1:
                {
                    Function0 onBack = (Function0) this.first;
                    Function0 onSubmit = (Function0) this.second;
                    BecomeHealerViewModel becomeHealerViewModel = (BecomeHealerViewModel) this.third;
                    LogoutViewModel logoutViewModel = (LogoutViewModel) this.fourth;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return BecomeListenerScreenKt.refreshListenerScreen(onBack, onSubmit, dimension,
                            becomeHealerViewModel, logoutViewModel, changed, defaults, composer, intValue);
                }
            case 2:
                {
                    Function0 onBack = (Function0) this.first;
                    Function0 onSubmit = (Function0) this.second;
                    BecomeHealerViewModel becomeHealerViewModel = (BecomeHealerViewModel) this.third;
                    LogoutViewModel logoutViewModel = (LogoutViewModel) this.fourth;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return BecomeListenerScreenKt.recomposeListenerScreen(onBack, onSubmit, dimension,
                            becomeHealerViewModel, logoutViewModel, changed, defaults, composer, intValue);
                }
            case 3:
                {
                    Function0 onBack = (Function0) this.first;
                    Function0 onSubmit = (Function0) this.second;
                    BecomeHealerViewModel becomeHealerViewModel = (BecomeHealerViewModel) this.third;
                    LogoutViewModel logoutViewModel = (LogoutViewModel) this.fourth;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return BecomeListenerScreenKt.updateListenerScreen(onBack, onSubmit, dimension,
                            becomeHealerViewModel, logoutViewModel, changed, defaults, composer, intValue);
                }
            case 4:
                {
                    Function0 onBack = (Function0) this.first;
                    Function0 onSubmit = (Function0) this.second;
                    BecomeHealerViewModel becomeHealerViewModel = (BecomeHealerViewModel) this.third;
                    LogoutViewModel logoutViewModel = (LogoutViewModel) this.fourth;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return BecomeListenerScreenKt.reloadListenerScreen(onBack, onSubmit, dimension,
                            becomeHealerViewModel, logoutViewModel, changed, defaults, composer, intValue);
                }
            default:
                {
                    List items = (List) this.first;
                    String selectedRoute = (String) this.second;
                    Function1 onItemSelected = (Function1) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    // The invoke-time int on the next line is unboxed but not used; it still
                    // throws NullPointerException when null.
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // The lowest bit is forced on before updateChangedFlags; for example, a
                    // captured changed of 6 becomes 7, while 7 stays 7.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BottomNavigationKt.EchoBottomNavigation_FJfuzF0(items, selectedRoute, onItemSelected, modifier,
                            dimension, composer, updateChangedFlags, defaults);
                    // Returns Unit itself, because the bottom navigation call is made here rather
                    // than through a helper whose result could be returned.
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind comes last and is stored as given. Dimension sits between the callbacks and the view
     * models in the parameter list, but the view models still go to third and fourth.
     */
    public ComposableInvoker(Function0 onBack, Function0 onSubmit, float dimension,
            BecomeHealerViewModel becomeHealerViewModel, LogoutViewModel logoutViewModel, int changed, int defaults,
            int kind) {
        this.kind = kind;
        first = onBack;
        second = onSubmit;
        this.dimension = dimension;
        third = becomeHealerViewModel;
        fourth = logoutViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }
}
