/*
 * Restarts one of four captured composable calls, each taking four arguments, when used as a
 * Kotlin two-argument function of a Composer and an Integer changed value. Fields c through f hold
 * the arguments, b holds the captured flags and a holds the selector that chooses the target.
 * invoke() casts each field to that target's parameter type, so the values passed at construction
 * must be ordered for the chosen selector.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileScreenKt;
import com.belbeno.feature.user.home.presentation.ui.TermsScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class n implements Function2 {

    // Selects which captured composable call invoke() restarts.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    // Changed flags captured when the restart lambda was created.
    public final int b;

    /**
     * The selector is the last constructor argument and the flags come just before it. The four
     * captured values fill c to f in order.
     */
    public n(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
        this.b = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i;

        switch (this.a) {
            case 0:
                Composer composer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return ComposableLambdaImpl.j((ComposableLambdaImpl) this.c,
                        this.d,
                        this.e,
                        this.f,
                        this.b,
                        composer,
                        i
                );
            case 1:
                Composer contactComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                // All four values are cast to String here, so a null passes the cast while any
                // other type throws ClassCastException.
                return HealerProfileScreenKt.contactInfoCardRecompose((String) this.c, (String) this.d, (String) this.e, (String) this.f, this.b, contactComposer, i);
            case 2:
                Composer filtersComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return com.belbeno.feature.user.home.presentation.ui.HomeComponentsKt.healerFiltersRecompose((com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters) this.c, (Function0) this.d, (Function1) this.e, (Function0) this.f, this.b, filtersComposer, i);
            // Any selector other than 0, 1 or 2 falls through to the terms section.
            default:
                Composer termsComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return TermsScreenKt.invokeTermsSectionWarning((String) this.c, (String) this.d, (String) this.e, (List) this.f, this.b, termsComposer, i);
        }

    }
}
