/*
 * Holds a ViewModel and two more objects whose types depend on kind, and runs one of two handlers
 * with no arguments. kind 0 passes a ChatViewModel, a Context and a MutableState to the chat
 * back-press handler. Any other value passes a CallViewModel, a route String and a
 * NavHostController to the force-end-calls handler.
 */
package com.belbeno.feature.calling.presentation.navigation;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavHostController;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelContextThunk implements Function0 {
    public final ViewModel $viewModel;

    /**
     * Despite its name, holds a route String for every kind other than 0.
     */
    public final Object $context;

    /**
     * Holds a NavHostController rather than a MutableState for every kind other than 0.
     */
    public final Object $backPressedTime;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public ViewModelContextThunk(ViewModel $viewModel2, Object $context2, Object $backPressedTime2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
        $context = $context2;
        $backPressedTime = $backPressedTime2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ChatViewModel chatViewModel = (ChatViewModel) $viewModel;

                Context context = (Context) $context;
                MutableState mutableState = (MutableState) $backPressedTime;
                return CallingNavigationKt$callingNavigation$16.onBackPressed(chatViewModel, context, mutableState);

            // Every value other than 0 lands here, so a wrong kind casts the chat-side objects to
            // call-side types and fails.
            default:
                CallViewModel callViewModel = (CallViewModel) $viewModel;
                String route = (String) $context;
                NavHostController navHostController = (NavHostController) $backPressedTime;
                return CallingNavigationKt$callingNavigation$4.forceEndCalls(callViewModel, route, navHostController);
        }
    }
}
