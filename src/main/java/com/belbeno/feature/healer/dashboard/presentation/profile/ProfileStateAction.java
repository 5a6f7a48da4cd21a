/*
 * Turns one MutableState into a no-argument callback for either profile screen, with the integer
 * fixed at construction choosing the helper. Cases 0 and 1 go to the edit-profile screen class and
 * cases 2 through 7 (7 via default) to helpers on the healer profile screen, so one class backs
 * eight different actions.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProfileStateAction implements Function0 {
    // Selects which lambda body runs
    public final int switching_field;
    public final MutableState toStringStringMap;

    public ProfileStateAction(MutableState mutableState, int i) {
        this.switching_field = i;
        this.toStringStringMap = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 and 1 call b and a on the same class, so swapping those indexes swaps behavior
        // with no compile error.
        switch (this.switching_field) {
            case 0:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$11.b(this.toStringStringMap);
            case 1:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$11.a(this.toStringStringMap);
            case 2:
                return HealerProfileScreenKt$HealerProfileScreen$9.c(this.toStringStringMap);
            case 3:
                return HealerProfileScreenKt$HealerProfileScreen$9.d(this.toStringStringMap);
            case 4:
                return HealerProfileScreenKt$HealerProfileScreen$9$2$1$10.a(this.toStringStringMap);
            case 5:
                return HealerProfileScreenKt$HealerProfileScreen$9$2$1$9.a(this.toStringStringMap);
            case 6:
                return HealerProfileScreenKt$HealerProfileScreen$9$5.a(this.toStringStringMap);
            default:
                return HealerProfileScreenKt$HealerProfileScreen$9$8.a(this.toStringStringMap);
        }
    }
}
