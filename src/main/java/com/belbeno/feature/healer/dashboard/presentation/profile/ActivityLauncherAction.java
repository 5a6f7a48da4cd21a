/*
 * Adapts one captured activity-result launcher into a no-argument Kotlin function, so one class
 * can serve as two callbacks; the integer fixed at construction picks which static helper on the
 * edit-profile screen class receives the launcher.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.jvm.functions.Function0;

public final class ActivityLauncherAction implements Function0 {
    // Selects which lambda body runs
    public final int switching_field;
    public final ManagedActivityResultLauncher nameToStringBiMap;

    public ActivityLauncherAction(ManagedActivityResultLauncher managedActivityResultLauncher, int i) {
        this.switching_field = i;
        this.nameToStringBiMap = managedActivityResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 reaches e; every other value, not just 1, calls b.
        switch (this.switching_field) {
            case 0:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$1.e(this.nameToStringBiMap);
            default:
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$1.b(this.nameToStringBiMap);
        }
    }
}
