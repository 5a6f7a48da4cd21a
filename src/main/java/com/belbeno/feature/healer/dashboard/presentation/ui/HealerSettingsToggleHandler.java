/*
 * Turns a single Boolean callback from the healer settings screen into one of three toggle actions
 * on a shared MutableState. The mode fixed at construction picks which static helper gets the
 * state and the flag.
 */
package com.belbeno.feature.healer.dashboard.presentation.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class HealerSettingsToggleHandler implements Function1 {
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ HealerSettingsToggleHandler(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null or non-Boolean argument throws here, before any helper runs.
        boolean enabled = ((Boolean) obj).booleanValue();
        switch (this.mode) {
            case 0:
                return HealerSettingsScreenKt$HealerSettingsScreen$8.setVideoEnabled(this.state, enabled);
            case 1:
                return HealerSettingsScreenKt$HealerSettingsScreen$8.updateToggleState(this.state, enabled);
            // Every mode other than 0 or 1, negatives included, ends here.
            default:
                return HealerSettingsScreenKt$HealerSettingsScreen$8.applyToggleState(this.state, enabled);
        }
    }
}
