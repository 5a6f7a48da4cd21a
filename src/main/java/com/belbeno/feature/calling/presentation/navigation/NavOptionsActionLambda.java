/*
 * Applies one of two NavOptionsBuilder setups from CallingNavigator: the first for kind 0, the
 * second for any other value.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class NavOptionsActionLambda implements Function1 {
    // Selects which call the switch in invoke makes.
    public final int kind;

    public NavOptionsActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        // The cast happens before the switch, so an argument that is not a NavOptionsBuilder fails
        // whatever the kind.
        NavOptionsBuilder builder = (NavOptionsBuilder) p0;
        switch (kind) {
            case 0:
                return CallingNavigator.firstNavOptions(builder);
            default:
                return CallingNavigator.secondNavOptions(builder);
        }
    }
}
