/*
 * Routes one Function1 callback over a shared MutableState to one of four handlers chosen by
 * variant. Variants 0 to 2 take Coil AsyncImagePainter Loading, Success and Error states and pass
 * them to ProfileSetupScreenKt$ProfileSetupScreen$2$1$3. Any other value treats the argument as a
 * String for ProfileSetupScreenKt.onGenderSelected. The same stored state goes to whichever
 * handler runs.
 */
package com.belbeno.feature.auth.presentation.profile;

import androidx.compose.runtime.MutableState;

import coil.compose.AsyncImagePainter;

import kotlin.jvm.functions.Function1;

public final class ProfileSetupImageStateLambda implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState state;

    public ProfileSetupImageStateLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ProfileSetupScreenKt$ProfileSetupScreen$2$1$3.onImageLoading(this.state, (AsyncImagePainter.State.Loading) obj);
            case 1:
                return ProfileSetupScreenKt$ProfileSetupScreen$2$1$3.onImageSuccess(this.state, (AsyncImagePainter.State.Success) obj);
            case 2:
                return ProfileSetupScreenKt$ProfileSetupScreen$2$1$3.onImageError(this.state, (AsyncImagePainter.State.Error) obj);
            // Variant 3, or any other value not handled above, lands here, so the argument must be
            // a String or the cast throws.
            default:
                return ProfileSetupScreenKt.onGenderSelected(this.state, (String) obj);
        }
    }
}
