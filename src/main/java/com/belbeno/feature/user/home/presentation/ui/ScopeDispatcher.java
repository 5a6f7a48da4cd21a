/*
 * One-argument callback that forwards four captured values and the received argument to one of
 * three handlers selected by kind. Kind 0 handles a DrawerMenuItem with a coroutine scope, a
 * controller, a drawer state and a MutableState. Kind 1 adds healer details items to a
 * LazyListScope. Any other kind builds the healer list into a LazyListScope from a State, a
 * HomeViewModel and two Function1 callbacks.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.belbeno.core.domain.model.HealerWithUser;
import com.belbeno.core.ui.components.DrawerMenuItem;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/** One-argument callback over four captured values; {@code kind} selects the target lambda. */
public final class ScopeDispatcher implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind is the first parameter here. The four slots must hold, in order, the types the chosen
     * branch casts to.
     */
    public ScopeDispatcher(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$2$1.onDrawerItemClick((CoroutineScope) first,
                        (NavHostController) second, (DrawerState) third, (MutableState) fourth, (DrawerMenuItem) o);
            case 1:
                return HealerDetailsScreenKt.addHealerDetailsItems((List) first, (HealerWithUser) second,
                        (Function0) third, (Function1) fourth, (LazyListScope) o);
            default:
                return UserHomeScreenKt.buildHealerList((State) first, (HomeViewModel) second, (Function1) third,
                        (Function1) fourth, (LazyListScope) o);
        }
    }
}
