/*
 * No-argument callback over one captured object whose type kind decides. Kinds 0 and 1 cast it to
 * an activity result launcher and forward it to the image or document picker handler; any other
 * kind casts it to NotificationsViewModel for onClearAllClicked.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;

import com.belbeno.feature.user.home.presentation.viewmodel.NotificationsViewModel;

import kotlin.jvm.functions.Function0;

/** No-argument callback over a launcher or view model; {@code kind} selects the target lambda. */
public final class LauncherAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Target is stored as Object, so a launcher captured with a kind of 2 or more fails with
     * ClassCastException on invoke.
     */
    public LauncherAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$1.launchImagePicker(
                        (ManagedActivityResultLauncher) target);
            case 1:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$1.launchDocumentPicker(
                        (ManagedActivityResultLauncher) target);
            default:
                return NotificationsScreenKt$NotificationsScreen$4.onClearAllClicked((NotificationsViewModel) target);
        }
    }
}
