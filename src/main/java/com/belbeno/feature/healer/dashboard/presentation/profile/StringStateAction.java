/*
 * Pairs a fixed String with a MutableState as a no-argument callback on the edit-profile screen;
 * both branches pass the state first and the string second, to helpers on two different nested
 * screen classes chosen by switching_field.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StringStateAction implements Function0 {
    // Selects which lambda body runs
    public final int switching_field;
    /**
     * Captured once at construction, so every invocation passes the same string.
     */
    public final String value;
    public final MutableState toStringStringMap;

    public StringStateAction(String str, MutableState mutableState, int i) {
        this.switching_field = i;
        this.value = str;
        this.toStringStringMap = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                String str = this.value;
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$7$1.a(this.toStringStringMap, str);
            default:
                String str2 = this.value;
                return EditHealerProfileScreenKt$EditHealerProfileScreen$5$1$1$8$1.a(this.toStringStringMap, str2);
        }
    }
}
