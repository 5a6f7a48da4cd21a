/*
 * Restarts one of eight captured composable calls when called as a Kotlin two-argument function
 * with a Composer and an Integer. Each call takes three arguments. The selector in a picks the
 * branch. The fields c, d and e are cast to that target's parameter types and passed together with
 * the captured flags b and, in most branches, the incoming changed value. Storing values in an
 * order that does not fit the selector fails only when invoke() runs.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationItem;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileScreenKt;
import com.belbeno.feature.user.home.presentation.ui.NotificationItem;
import com.belbeno.feature.user.home.presentation.ui.NotificationsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class m implements Function2 {

    // Selects which captured composable call invoke() restarts.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    // Changed flags captured when the restart lambda was created.
    public final int b;

    /**
     * This constructor takes changed before kind, ahead of the three captured values. Swapping the
     * two ints still compiles but makes b hold the selector and a hold the flags, which selects
     * the wrong branch.
     */
    public m(int changed, int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.b = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i;

        switch (this.a) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Each branch unboxes changedArg, so a null or non-Integer value throws before any
                // target runs.
                i = ((Integer) changedArg).intValue();
                return ComposableLambdaImpl.l(
                        (ComposableLambdaImpl) this.c,
                        this.d,
                        this.e,
                        this.b,
                        composer,
                        i
                );
            case 1:
                Composer startStopComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                // The start/stop and resume/pause branches share one argument shape. They differ
                // only in the scope type cast from d and the LifecycleEffectKt entry that is
                // called.
                return LifecycleEffectKt.m((LifecycleOwner) this.c, (LifecycleStartStopEffectScope) this.d, (Function1) this.e, this.b, startStopComposer, i);
            case 2:
                Composer resumePauseComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return LifecycleEffectKt.f((LifecycleOwner) this.c, (LifecycleResumePauseEffectScope) this.d, (Function1) this.e, this.b, resumePauseComposer, i);
            case 3:
                Composer datePickerComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The date picker ignores the incoming value. It passes the captured flags with
                // bit 0 set, for example 4 | 1 = 5, through updateChangedFlags as its only changed
                // argument.
                com.belbeno.core.ui.components.DialogsKt.DatePickerDialog((String) this.c, (Function1) this.d, (Function0) this.e, datePickerComposer, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 4:
                Composer audioComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return com.belbeno.feature.calling.presentation.audio.AudioOutputSelectorKt.recomposeAudioOutputSelectorDialog((List) this.c, (Function1) this.d, (Function0) this.e, this.b, audioComposer, i);
            case 5:
                Composer healerNotificationComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                // Case 5 and the default branch both call an updateSwipeToDeleteCard with the same
                // argument layout. They use different screen classes and cast c to different item
                // types.
                return HealerNotificationsScreenKt.updateSwipeToDeleteCard((HealerNotificationItem) this.c, (Function0) this.d, (Function0) this.e, this.b, healerNotificationComposer, i);
            case 6:
                Composer legalLinkComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return HealerProfileScreenKt.legalLinkItemRecompose((ImageVector) this.c, (String) this.d, (Function0) this.e, this.b, legalLinkComposer, i);
            // Selectors of 7 and above, and any negative selector, restart the user notification
            // card.
            default:
                Composer notificationComposer = (Composer) composerArg;
                i = ((Integer) changedArg).intValue();
                return NotificationsScreenKt.updateSwipeToDeleteCard((NotificationItem) this.c, (Function0) this.d, (Function0) this.e, this.b, notificationComposer, i);
        }

    }
}
