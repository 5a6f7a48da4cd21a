/*
 * Binds the HealerProfileViewModel into a no-argument callback for the profile screen;
 * switching_field 0 passes it to resetDeleteStateAction, and any other value passes it to helper a
 * on a nested screen class.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileViewModelAction implements Function0 {
    // Selects which lambda body runs
    public final int switching_field;
    /**
     * The same view model reaches either branch; nothing else is captured.
     */
    public final HealerProfileViewModel toStringStringMap;

    public ProfileViewModelAction(HealerProfileViewModel healerProfileViewModel, int i) {
        this.switching_field = i;
        this.toStringStringMap = healerProfileViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                HealerProfileViewModel healerProfileViewModel = this.toStringStringMap;
                return HealerProfileScreenKt$HealerProfileScreen$9.resetDeleteStateAction(healerProfileViewModel);
            default:
                HealerProfileViewModel healerProfileViewModel2 = this.toStringStringMap;
                return HealerProfileScreenKt$HealerProfileScreen$9$11.a(healerProfileViewModel2);
        }
    }
}
