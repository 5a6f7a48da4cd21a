/*
 * Captures a NavHostController and a MutableState so a no-argument callback can react to denied
 * permissions. kind 0 calls the audio-only denial handler of one navigation block, and any other
 * value calls the general denial handler of another; both receive the controller first and the
 * state second.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavControllerStateThunk implements Function0 {
    public final NavHostController $navController;

    /**
     * The holder itself is stored, not a copy of its value, so a write made through it reaches
     * every reader of that same holder.
     */
    public final MutableState $showPermissionsRationale;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public NavControllerStateThunk(NavHostController $navController2, MutableState $showPermissionsRationale2, int kind) {
        this.kind = kind;
        $navController = $navController2;
        $showPermissionsRationale = $showPermissionsRationale2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NavHostController navHostController = $navController;
                MutableState mutableState = $showPermissionsRationale;
                return CallingNavigationKt$callingNavigation$10.onAudioPermissionsDenied(navHostController, mutableState);
            default:
                NavHostController navHostController2 = $navController;
                MutableState mutableState2 = $showPermissionsRationale;
                return CallingNavigationKt$callingNavigation$12.onPermissionsDenied(navHostController2, mutableState2);
        }
    }
}
