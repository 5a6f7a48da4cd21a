/*
 * Seven no-argument callbacks for the healer profile screen share this class; the stored index
 * selects the target and nothing else is captured.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileSectionProvider implements Function0 {
    // Selects which lambda body runs
    public final int apellido;

    public ProfileSectionProvider(int i) {
        this.apellido = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 0 calls a helper on the screen's lambda class, the rest call noOpAction functions
        // on the screen file; any index above 5 or below 0 reaches noOpActionB.
        switch (this.apellido) {
            case 0:
                return HealerProfileScreenKt$HealerProfileScreen$9.e();
            case 1:
                return HealerProfileScreenKt.noOpActionJ();
            case 2:
                return HealerProfileScreenKt.noOpActionK();
            case 3:
                return HealerProfileScreenKt.noOpActionC();
            case 4:
                return HealerProfileScreenKt.noOpActionF();
            case 5:
                return HealerProfileScreenKt.noOpActionL();
            default:
                return HealerProfileScreenKt.noOpActionB();
        }
    }
}
