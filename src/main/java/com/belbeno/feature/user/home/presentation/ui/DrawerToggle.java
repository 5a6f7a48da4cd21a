/*
 * No-argument callback that passes a captured coroutine scope and drawer state to one of two
 * launchDrawerAction handlers; kind 0 picks the first, and any other value picks the second.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.material3.DrawerState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/** No-argument callback acting on the navigation drawer; {@code kind} selects the target lambda. */
public final class DrawerToggle implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final DrawerState state;

    /**
     * Kind is the last parameter, after the scope and the state it travels with.
     */
    public DrawerToggle(CoroutineScope scope, DrawerState state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UserHomeScreenKt$UserHomeScreen$2$1.launchDrawerAction(scope, state);
            default:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$1.launchDrawerAction(scope, state);
        }
    }
}
