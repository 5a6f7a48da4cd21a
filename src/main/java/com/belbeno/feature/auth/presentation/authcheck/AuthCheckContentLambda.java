/*
 * Function2 that takes a Composer and an Integer flag value and calls one of two composables again
 * with arguments stored at construction. The first constructor sets variant 0, the auth check
 * screen, and the second sets variant 1, the refund policy content. The Object fields are shared
 * between the variants, so each holds a different type depending on the variant. The changed and
 * defaults ints are passed through unchanged.
 */
package com.belbeno.feature.auth.presentation.authcheck;

import androidx.compose.runtime.Composer;

import com.belbeno.feature.user.home.presentation.ui.RefundPolicyScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthCheckContentLambda implements Function2 {
    public final int variant;
    /**
     * Variant 0: first and second are Function0, third is Function2 and fourth is Function1.
     * Variant 1: first, second and third are Strings and fourth is a List.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function0 action;
    public final int changed;
    public final int defaults;
    public final Object fifth;
    public final Object sixth;

    /**
     * The first Function0 goes to action, not first, so invoke passes action ahead of the first
     * field. That matches the order of these parameters.
     */
    public AuthCheckContentLambda(Function0 function0, Function0 function02, Function0 function03, Function2 function2, Function1 function1, Function0 function04, AuthCheckViewModel authCheckViewModel, int i, int i2) {
        this.variant = 0;
        this.action = function0;
        this.first = function02;
        this.second = function03;
        this.third = function2;
        this.fourth = function1;
        this.fifth = function04;
        this.sixth = authCheckViewModel;
        this.changed = i;
        this.defaults = i2;
    }

    public AuthCheckContentLambda(String str, String str2, String str3, List list, String str4, String str5, Function0 function0, int i, int i2) {
        this.variant = 1;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = list;
        this.fifth = str4;
        this.sixth = str5;
        this.action = function0;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Fields are cast back according to variant, so each must hold the type that its variant
        // expects. obj2 must be a non-null Integer to unbox.
        switch (this.variant) {
            case 0:
                return AuthCheckScreenKt.invokeAuthCheckScreen(this.action, (Function0) this.first, (Function0) this.second, (Function2) this.third, (Function1) this.fourth, (Function0) this.fifth, (AuthCheckViewModel) this.sixth, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RefundPolicyScreenKt.restartRefundPolicyContent((String) this.first, (String) this.second, (String) this.third, (List) this.fourth, (String) this.fifth, (String) this.sixth, this.action, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
