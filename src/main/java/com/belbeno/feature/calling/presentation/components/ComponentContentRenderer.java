/*
 * Stores the arguments for one of four small composables and draws it when called with a Composer
 * and an integer flag word. Each constructor fixes the selector: 0 shows the call permission
 * dialog and 1 a permission status row. 2 shows a compact status toggle on the healer dashboard,
 * and 3 the creator agreement section of the become-listener screen. Two Object fields and one
 * boolean are reused across these shapes, so what primary, secondary and flag mean depends on the
 * selector.
 */
package com.belbeno.feature.calling.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardScreenKt;
import com.belbeno.feature.user.home.presentation.ui.BecomeListenerScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComponentContentRenderer implements Function2 {
    public final /* synthetic */ int selector;
    /**
     * Holds the permission-request Function0 under 0, the ImageVector icon under 1, the label
     * String under 2 and the ID-card click handler under 3.
     */
    public final /* synthetic */ Object primary;
    /**
     * Holds the audio-call Function0 under 0, the label String under 1, and a Function1 select or
     * toggle handler under 2 and 3.
     */
    public final /* synthetic */ Object secondary;
    public final /* synthetic */ boolean flag;
    /**
     * Stored flag word, passed ahead of the Composer. The int given to invoke is passed last.
     */
    public final /* synthetic */ int changed;

    public /* synthetic */ ComponentContentRenderer(boolean enableVideo, Function0 requestPermissions, Function0 onCallAudio, int changed) {
        this.selector = 0;
        this.flag = enableVideo;
        this.primary = requestPermissions;
        this.secondary = onCallAudio;
        this.changed = changed;
    }

    public /* synthetic */ ComponentContentRenderer(ImageVector icon, String label, boolean status, int changed) {
        this.selector = 1;
        this.primary = icon;
        this.secondary = label;
        this.flag = status;
        this.changed = changed;
    }

    public /* synthetic */ ComponentContentRenderer(String label, boolean isSelected, Function1 onSelect, int changed) {
        this.selector = 2;
        this.primary = label;
        this.flag = isSelected;
        this.secondary = onSelect;
        this.changed = changed;
    }

    /**
     * Has the same parameter types as the first constructor except that the middle function is a
     * Function1. That difference is what lets Java choose between the two overloads.
     */
    public /* synthetic */ ComponentContentRenderer(boolean isEnabled, Function1 onToggle, Function0 onIdCardClick, int changed) {
        this.selector = 3;
        this.flag = isEnabled;
        this.secondary = onToggle;
        this.primary = onIdCardClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object firstObj, Object secondObj) {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                Function0 requestPermissions = (Function0) this.primary;
                Function0 onCallAudio = (Function0) this.secondary;
                Composer composer = (Composer) firstObj;
                int ch = (Integer) secondObj;

                return PermissionDialogKt.callPermissionDialogBridge(flag, requestPermissions, onCallAudio, changed, composer, ch);
            }
            case 1: {
                ImageVector icon = (ImageVector) this.primary;
                String label = (String) this.secondary;
                Composer composer = (Composer) firstObj;
                int ch = (Integer) secondObj;

                return PermissionDialogKt.permissionStatusRowBridge(icon, label, flag, changed, composer, ch);
            }
            case 2: {
                String label = (String) this.primary;
                Function1 onSelect = (Function1) this.secondary;
                Composer composer = (Composer) firstObj;
                int ch = (Integer) secondObj;

                return HealerDashboardScreenKt.compactStatusToggleWrapper(label, flag, onSelect, changed, composer, ch);
            }
            // Selector 3 is the only remaining value any constructor sets, so this default branch
            // serves only the agreement section.
            default: {
                boolean isEnabled = this.flag;
                Function1 onToggle = (Function1) this.secondary;
                Function0 onIdCardClick = (Function0) this.primary;
                Composer composer = (Composer) firstObj;
                int ch = (Integer) secondObj;

                return BecomeListenerScreenKt.invokeCreatorAgreementSection(isEnabled, onToggle, onIdCardClick, changed, composer, ch);
            }
        }
    }
}
