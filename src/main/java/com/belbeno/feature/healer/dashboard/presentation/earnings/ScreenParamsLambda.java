/*
 * Composable item callback shaped as a Function2 of a Composer and an Integer. It replays one of
 * three row composables that each take an icon, a label, a value and a changed flag, and the id
 * fixed at construction picks which one. Earnings, profile and about screens share this class, and
 * its instances differ only in the id and the captured values.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileScreenKt;
import com.belbeno.feature.user.home.presentation.ui.AboutUsScreenKt;

import kotlin.jvm.functions.Function2;

public final class ScreenParamsLambda implements Function2 {
    // Selects which item composable this shared lambda recomposes
    public final int classId;
    public final ImageVector icon;
    public final String label;
    public final String value;
    public final int changed;

    /**
     * The id is the last argument and changed the one before it. For example,
     * ScreenParamsLambda(icon, "Label", "Value", 1, 1) later calls ProfileInfoItem$lambda$0 with
     * changed set to 1.
     */
    public ScreenParamsLambda(ImageVector imageVector, String str, String str2, int i, int i2) {
        this.classId = i2;
        this.icon = imageVector;
        this.label = str;
        this.value = str2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        String str = this.value;
        String str2 = this.label;
        ImageVector imageVector = this.icon;
        // Id 0 calls EarningsStatItem$lambda$5, 1 calls ProfileInfoItem$lambda$0, and any other id
        // calls AboutValueItem$lambda$3. The second argument is unboxed from Integer and passed
        // after changed, and the target's return value is handed back unchanged.
        switch (i) {
            case 0:
                return HealerEarningsScreenKt.EarningsStatItem$lambda$5(imageVector, str2, str, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return HealerProfileScreenKt.ProfileInfoItem$lambda$0(imageVector, str2, str, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AboutUsScreenKt.AboutValueItem$lambda$3(imageVector, str2, str, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
