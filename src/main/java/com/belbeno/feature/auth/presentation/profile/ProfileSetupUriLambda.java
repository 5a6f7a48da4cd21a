/*
 * Passes a picked photo Uri to one of two onPhotoPicked handlers: ProfileSetupScreenKt for variant
 * 0 and ProfileScreenKt for any other value. The three MutableState objects captured at
 * construction go through in their stored order, followed by the Uri, so both handlers take the
 * same four arguments.
 */
package com.belbeno.feature.auth.presentation.profile;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.belbeno.feature.user.profile.presentation.ProfileScreenKt;

import kotlin.jvm.functions.Function1;

public final class ProfileSetupUriLambda implements Function1 {
    // Selects which screen's photo handler this instance calls.
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ProfileSetupUriLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // firstState, secondState and thirdState map to the target's first three parameters.
        // Swapping the constructor arguments therefore swaps the states the handler updates, with
        // no error.
        switch (this.variant) {
            case 0:
                return ProfileSetupScreenKt.onPhotoPicked(this.firstState, this.secondState, this.thirdState, (Uri) obj);
            default:
                return ProfileScreenKt.onPhotoPicked(this.firstState, this.secondState, this.thirdState, (Uri) obj);
        }
    }
}
