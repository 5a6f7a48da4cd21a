/*
 * Wraps one MutableState in a one-argument Kotlin function whose body is chosen by the integer
 * fixed at construction, letting the edit-profile screen use one class for sixteen callbacks.
 * Cases 0 to 2 receive Coil image-loading states (loading, success, error) and pass them with the
 * state to helpers on one screen class; every other case casts the argument to String and passes
 * it, with the state, to a helper on a differently numbered screen class.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.MutableState;

import coil.compose.AsyncImagePainter;

import kotlin.jvm.functions.Function1;

public final class ImageStateUpdater implements Function1 {
    // Selects which lambda body runs
    public final int switching_field;
    /**
     * The same state object goes to whichever helper the case selects, so each instance is tied to
     * exactly one piece of screen state.
     */
    public final MutableState toStringStringMap;

    public ImageStateUpdater(MutableState mutableState, int i) {
        this.switching_field = i;
        this.toStringStringMap = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must match the case: a String given when switching_field is 0, 1 or 2, or
        // an image state given for 3 and above, fails at the cast with ClassCastException.
        switch (this.switching_field) {
            case 0:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$1.c(this.toStringStringMap, (AsyncImagePainter.State.Loading) obj);
            case 1:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$1.a(this.toStringStringMap, (AsyncImagePainter.State.Success) obj);
            case 2:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$1.d(this.toStringStringMap, (AsyncImagePainter.State.Error) obj);
            case 3:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$10.a(this.toStringStringMap, (String) obj);
            case 4:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$12.a(this.toStringStringMap, (String) obj);
            case 5:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$13.a(this.toStringStringMap, (String) obj);
            case 6:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$14.a(this.toStringStringMap, (String) obj);
            case 7:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$15.a(this.toStringStringMap, (String) obj);
            case 8:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$16.a(this.toStringStringMap, (String) obj);
            case 9:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$17.a(this.toStringStringMap, (String) obj);
            case 10:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$2.a(this.toStringStringMap, (String) obj);
            case 11:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$3.a(this.toStringStringMap, (String) obj);
            case 12:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$4.a(this.toStringStringMap, (String) obj);
            case 13:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$5.a(this.toStringStringMap, (String) obj);
            case 14:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$6.a(this.toStringStringMap, (String) obj);
            // Default covers 15 and any other value outside 0 to 14, each treating the argument as
            // a String.
            default:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$9.a(this.toStringStringMap, (String) obj);
        }
    }
}
