/*
 * Binds an object and a MutableState into a no-argument function for the healer profile screen,
 * with the integer chosen at construction deciding what the object must be. With 0 it is cast to a
 * Function0 callback, with any other value to the HealerProfileViewModel, and each pair goes to a
 * different nested screen helper.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProfileDialogAction implements Function0 {
    // Selects which lambda body runs
    public final int switching_field;
    /**
     * Typed Object because its real type depends on switching_field; a mismatch shows up only as a
     * ClassCastException inside invoke.
     */
    public final Object toStringStringAfterConnect;
    public final MutableState toStringStringMap;

    public ProfileDialogAction(Object obj, MutableState mutableState, int i) {
        this.switching_field = i;
        this.toStringStringAfterConnect = obj;
        this.toStringStringMap = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                Function0 function0 = (Function0) this.toStringStringAfterConnect;
                return HealerProfileScreenKt$HealerProfileScreen$9$4.a(function0, this.toStringStringMap);
            default:
                HealerProfileViewModel healerProfileViewModel = (HealerProfileViewModel) this.toStringStringAfterConnect;
                MutableState mutableState = this.toStringStringMap;
                return HealerProfileScreenKt$HealerProfileScreen$9$7.a(healerProfileViewModel, mutableState);
        }
    }
}
