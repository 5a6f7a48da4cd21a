/*
 * Holds the mic and camera permission MutableState pair so a no-argument callback can report that
 * permissions were granted. kind 0 goes to the audio-only grant handler of one navigation block,
 * and any other value to the general grant handler of another; both get the mic state first and
 * the camera state second.
 */
package com.belbeno.feature.calling.presentation.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class MutableStatePairThunk implements Function0 {
    public final MutableState $hasCameraPermission;

    public final MutableState $hasMicPermission;

    // Selects which call the switch in invoke makes.
    public final int kind;

    /**
     * The mic state is the first parameter even though the camera field is declared first, so pass
     * them in constructor order.
     */
    public MutableStatePairThunk(MutableState $hasMicPermission, MutableState $hasCameraPermission, int kind) {
        this.kind = kind;
        this.$hasMicPermission = $hasMicPermission;
        this.$hasCameraPermission = $hasCameraPermission;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MutableState mutableState = $hasMicPermission;
                MutableState mutableState2 = $hasCameraPermission;
                return CallingNavigationKt$callingNavigation$10.onAudioPermissionsGranted(mutableState, mutableState2);
            default:
                MutableState mutableState3 = $hasMicPermission;
                MutableState mutableState4 = $hasCameraPermission;
                return CallingNavigationKt$callingNavigation$12.onPermissionsGranted(mutableState3, mutableState4);
        }
    }
}
