/*
 * Holds the arguments of one of two card composables so it can be called again later with a
 * Composer and an int. The constructor used fixes each_element_index: the form taking an
 * ImageVector and a Function0 sets 1 and targets the contact-us email card, while the all-String
 * form sets 0 and targets the profile screen's payment details card. The Object fields carry
 * different types per branch and invoke casts them back.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.feature.user.home.presentation.ui.ContactUsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileContentComposable implements Function2 {
    // Selects which composable is re-invoked
    public final int each_element_index;
    /**
     * Holds an ImageVector for branch 1 and a String for branch 0; only the matching constructor
     * keeps the cast in invoke valid.
     */
    public final Object nameToStringBiMap;
    public final String newPasswordConfirmation;
    public final String newPasswordVisibility;
    public final String toStringStringAfterConnect;
    public final boolean toStringStringMap;
    /**
     * A Function0 for branch 1, a String for branch 0.
     */
    public final Object secondaryValue;
    public final int changedFlags;

    public ProfileContentComposable(ImageVector imageVector, String str, String str2, String str3, boolean z, Function0 function0, int i) {
        this.each_element_index = 1;
        this.nameToStringBiMap = imageVector;
        this.newPasswordConfirmation = str;
        this.newPasswordVisibility = str2;
        this.toStringStringAfterConnect = str3;
        this.toStringStringMap = z;
        this.secondaryValue = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.each_element_index) {
            case 0:
                return HealerProfileScreenKt.paymentDetailsCardRecompose(this.newPasswordConfirmation, this.newPasswordVisibility, this.toStringStringAfterConnect, (String) this.nameToStringBiMap, (String) this.secondaryValue, this.toStringStringMap, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ContactUsScreenKt.contactEmailCardWrapper((ImageVector) this.nameToStringBiMap, this.newPasswordConfirmation, this.newPasswordVisibility, this.toStringStringAfterConnect, this.toStringStringMap, (Function0) this.secondaryValue, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * each_element_index is final and set only by the two constructors, so an instance can never
     * switch cards after creation.
     */
    public ProfileContentComposable(String str, String str2, String str3, String str4, String str5, boolean z, int i) {
        this.each_element_index = 0;
        this.newPasswordConfirmation = str;
        this.newPasswordVisibility = str2;
        this.toStringStringAfterConnect = str3;
        this.nameToStringBiMap = str4;
        this.secondaryValue = str5;
        this.toStringStringMap = z;
        this.changedFlags = i;
    }
}
