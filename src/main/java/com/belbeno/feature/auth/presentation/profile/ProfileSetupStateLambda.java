/*
 * Gives one MutableState two Function0 actions. Variant 0 calls
 * ProfileSetupScreenKt.hideGenderDialog and any other value calls showGenderDialog, both with the
 * stored state.
 */
package com.belbeno.feature.auth.presentation.profile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProfileSetupStateLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Both branches act on this object, so a show lambda and a hide lambda built with the same
     * state change the same value.
     */
    public final MutableState dialogState;

    public ProfileSetupStateLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.dialogState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ProfileSetupScreenKt.hideGenderDialog(this.dialogState);
            default:
                return ProfileSetupScreenKt.showGenderDialog(this.dialogState);
        }
    }
}
