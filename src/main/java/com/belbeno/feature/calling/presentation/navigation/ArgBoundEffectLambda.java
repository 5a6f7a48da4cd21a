/*
 * Binds two values at construction and, when called with one argument, hands all three to a
 * calling-navigation helper chosen by kind. kind 0 registers a lifecycle observer inside a
 * DisposableEffectScope using a LifecycleOwner and a CallViewModel. kind 1 sends a message through
 * a ChatViewModel with a bound string and the passed string. Any other value passes a
 * NavHostController, a CallViewModel and an Integer result to the force-end handler.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavHostController;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function1;

public final class ArgBoundEffectLambda implements Function1 {
    /**
     * Cast to LifecycleOwner, ChatViewModel or NavHostController depending on kind, so the
     * constructor's first value must match the kind used.
     */
    public final Object arg;

    // Selects which call the switch in invoke makes.
    public final int kind;
    /**
     * Cast to CallViewModel for kind 0 and the default, and to String for kind 1.
     */
    public final Object second;

    public ArgBoundEffectLambda(int kind, Object first, Object second) {
        this.kind = kind;
        arg = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) arg;
                CallViewModel callViewModel = (CallViewModel) second;
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) p0;
                return CallingNavigationKt$callingNavigation$12.registerLifecycleObserver(lifecycleOwner, callViewModel, disposableEffectScope);
            case 1:
                ChatViewModel chatViewModel = (ChatViewModel) arg;
                String boundText = (String) second;
                String it = (String) p0;
                return CallingNavigationKt$callingNavigation$16.sendMessage(chatViewModel, boundText, it);
            default:
                NavHostController navHostController = (NavHostController) arg;
                CallViewModel callViewModel2 = (CallViewModel) second;
                // p0 is cast rather than unboxed, so a null Integer reaches the handler instead of
                // failing here.
                return CallingNavigationKt$callingNavigation$4.handleForceEndResult(navHostController, callViewModel2, (Integer) p0);
        }
    }
}
