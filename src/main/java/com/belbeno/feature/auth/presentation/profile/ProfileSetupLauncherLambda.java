/*
 * Holds an activity-result launcher and, on invoke, passes it to one of two ProfileSetupScreenKt
 * functions. Variant 0 calls launchImagePickerFromButton, and any other value calls
 * launchPhotoPicker.
 */
package com.belbeno.feature.auth.presentation.profile;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.jvm.functions.Function0;

public final class ProfileSetupLauncherLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Stored as given and handed to the chosen function. This class does not launch it directly.
     */
    public final ManagedActivityResultLauncher launcher;

    public ProfileSetupLauncherLambda(ManagedActivityResultLauncher managedActivityResultLauncher, int i) {
        this.variant = i;
        this.launcher = managedActivityResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ProfileSetupScreenKt.launchImagePickerFromButton(this.launcher);
            default:
                return ProfileSetupScreenKt.launchPhotoPicker(this.launcher);
        }
    }
}
