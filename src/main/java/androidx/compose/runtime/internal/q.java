/*
 * Restarts one of two captured composable calls with six arguments when used as a Kotlin
 * two-argument function of a Composer and an Integer changed value. Selector 0 forwards the values
 * to ComposableLambdaImpl.g, with the first one cast to ComposableLambdaImpl. Every other selector
 * casts the values to String and List in the refund policy order and calls
 * refundPolicyContentRecompose. Both branches pass the captured flags and the incoming changed
 * value separately.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import com.belbeno.feature.user.home.presentation.ui.RefundPolicyScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class q implements Function2 {

    // Selects which captured composable call invoke() restarts.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    // Changed flags captured when the restart lambda was created.
    public final int b;

    /**
     * The six captured values land in c to h, then the flags go to b and the selector to a.
     */
    public q(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changed, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
        this.g = fifth;
        this.h = sixth;
        this.b = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i;

        switch (this.a) {
            case 0:
                Composer composer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return ComposableLambdaImpl.g(
                        (ComposableLambdaImpl) this.c,
                        this.d,
                        this.e,
                        this.f,
                        this.g,
                        this.h,
                        this.b,
                        composer,
                        i
                );
            // This is the only other branch, so a selector of 1, 5 or -1 reaches it.
            default:
                Composer refundComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return RefundPolicyScreenKt.refundPolicyContentRecompose(
                        (String) this.c,
                        (String) this.d,
                        (String) this.e,
                        (List) this.f,
                        (String) this.g,
                        (List) this.h,
                        this.b,
                        refundComposer,
                        i
                );
        }

    }
}
