/*
 * Restarts one of four captured composable calls when invoked as a Kotlin two-argument function
 * with a Composer and an Integer changed value. The constructor stores five opaque arguments in c
 * through g, the changed flags in b and a selector in a. invoke() casts those fields to the types
 * the chosen target expects and forwards them, so the selector must match the argument order given
 * at construction. A mismatch shows up only at invoke() time, as a ClassCastException.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class f implements Function2 {

    // Selects which captured composable call invoke() restarts.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    // Changed flags captured when the restart lambda was created.
    public final int b;

    /**
     * The constructor order differs from the field letters: first to fifth land in c to g, changed
     * goes to b and kind goes to a, so callers pass the selector last.
     */
    public f(Object first, Object second, Object third, Object fourth, Object fifth, int changed, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
        this.g = fifth;
        this.b = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {

        int i;
        // Any selector other than 0, 1 or 2 reaches the default branch, so 7 or -1 restarts the
        // refund section.
        switch (this.a) {
            case 0:
                Composer composer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return ComposableLambdaImpl.n(
                        (ComposableLambdaImpl) this.c,
                        this.d,
                        this.e,
                        this.f,
                        this.g,
                        this.b,
                        composer,
                        i
                );
            case 1:
                Composer selectionComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is unboxed only as a type check and then dropped. The
                // captured flags get bit 0 set, so b = 6 becomes 7, before
                // RecomposeScopeImplKt.updateChangedFlags adjusts them for the dialog.
                com.belbeno.core.ui.components.DialogsKt.SelectionDialog((String) this.c, (List) this.d, (String) this.e, (Function1) this.f, (Function0) this.g, selectionComposer, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 2:
                Composer connectComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return com.belbeno.feature.user.home.presentation.ui.ConnectScreenKt.connectContentRecompose((com.belbeno.core.domain.model.HealerWithUser) this.c, (Function0) this.d, (Function0) this.e, (Function0) this.f, (Function0) this.g, this.b, connectComposer, i);
            default:
                Composer refundComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return com.belbeno.feature.user.home.presentation.ui.RefundPolicyScreenKt.refundSectionRecompose((String) this.c, (String) this.d, (String) this.e, (List) this.f, (String) this.g, this.b, refundComposer, i);
        }

    }
}
