/*
 * Function2 that takes a Composer and an Integer and calls one of two composables again with
 * values stored at construction. Variant 0 targets the CountryPhoneField content of the login
 * screen. Variant 1 targets the PiP video view. Both constructors share the fields: extra holds a
 * Function0 for variant 0 and an EglBase.Context for variant 1, and invoke casts it back to match.
 */
package com.belbeno.feature.auth.presentation.login;

import androidx.compose.runtime.Composer;

import com.belbeno.feature.calling.presentation.pip.PipCallViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.webrtc.EglBase;

public final class LoginContentLambda implements Function2 {
    public final int variant;
    public final Function1 callback;
    public final Object extra;
    public final String firstText;
    public final String secondText;
    public final boolean flag;
    public final int changed;

    public LoginContentLambda(String str, Function1 function1, String str2, boolean z, Function0 function0, int i) {
        this.variant = 0;
        this.firstText = str;
        this.callback = function1;
        this.secondText = str2;
        this.flag = z;
        this.extra = function0;
        this.changed = i;
    }

    public LoginContentLambda(String str, String str2, boolean z, EglBase.Context context, Function1 function1, int i) {
        this.variant = 1;
        this.firstText = str;
        this.secondText = str2;
        this.flag = z;
        this.extra = context;
        this.callback = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 takes the video view path. obj2 must be a non-null Integer for
        // unboxing.
        switch (this.variant) {
            case 0:
                return LoginScreenKt.CountryPhoneField$lambda$17(this.firstText, this.callback, this.secondText, this.flag, (Function0) this.extra, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return PipCallViewKt.updatePipVideoView(this.firstText, this.secondText, this.flag, (EglBase.Context) this.extra, this.callback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
