/*
 * Captures the arguments of one of two composable screen calls so the call can be replayed later
 * as a Function2 of Composer and boxed int. The constructor stores eleven values plus a variant.
 * invoke passes them in the same order, followed by the supplied Composer and int, to
 * OtpScreenKt.invokeOtpScreen for variant 0 and to ConnectAgainScreenKt.updateConnectAgainScreen
 * for any other value. Fields typed Object, Function or ViewModel are cast inside each branch,
 * because the two targets expect different types in those slots.
 */
package com.belbeno.feature.auth.presentation.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainScreenKt;
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainViewModel;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OtpScreenContentLambda implements Function2 {
    // Selects which screen this instance recomposes.
    public final int variant;
    public final String firstString;
    public final String secondString;
    /**
     * Cast to Function2 for the OTP screen and to String for the connect-again screen. A value
     * that does not match the variant throws ClassCastException at invoke, not at construction.
     */
    public final Object thirdArg;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    /**
     * Cast to Function1 when variant is 0 and to Function0 otherwise.
     */
    public final Function callback;
    /**
     * Cast to Modifier when variant is 0 and to Function0 otherwise.
     */
    public final Object extraArg;
    public final ViewModel viewModel;
    /**
     * changed and defaultFlags are passed to the target unchanged, after the nine other captured
     * values.
     */
    public final int changed;
    public final int defaultFlags;

    public OtpScreenContentLambda(String str, String str2, Object obj, final Function0 function0, final Function0 function02, final Function0 function03, final Function function, Object obj2, final ViewModel viewModel, final int i, final int i2, int i3) {
        this.variant = i3;
        this.firstString = str;
        this.secondString = str2;
        this.thirdArg = obj;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.callback = function;
        this.extraArg = obj2;
        this.viewModel = viewModel;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj2 must be a boxed Integer, and a null there fails when it is unboxed.
                return OtpScreenKt.invokeOtpScreen(this.firstString, this.secondString, (Function2) this.thirdArg, this.firstAction, this.secondAction, this.thirdAction, (Function1) this.callback, (Modifier) this.extraArg, (OtpViewModel) this.viewModel, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ConnectAgainScreenKt.updateConnectAgainScreen(this.firstString, this.secondString, (String) this.thirdArg, this.firstAction, this.secondAction, this.thirdAction, (Function0) this.callback, (Function0) this.extraArg, (ConnectAgainViewModel) this.viewModel, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
