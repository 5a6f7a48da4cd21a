/*
 * Serves as a composable body taking a Composer and an Integer, running one of eight cases picked
 * by kind. Each case passes the two captured values, the captured change flags and both call
 * arguments to a static helper and returns that helper's result. The first constructor always sets
 * kind to 4 and pairs an Object array with a ComposableLambdaNImpl. The second takes the flags
 * first, then kind, then both values. Nothing is checked at construction, so a kind paired with
 * values of other types throws ClassCastException on invoke.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;

import com.belbeno.feature.calling.presentation.audio.AudioOutputSelectorKt;
import com.belbeno.feature.calling.presentation.audio.EchoAudioDevice;
import com.belbeno.feature.calling.presentation.pip.PipCallViewKt;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationItem;
import com.belbeno.feature.healer.dashboard.presentation.notifications.HealerNotificationsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shared {@code (Composer, Int)} function for several composable lambdas;
 * {@code kind} selects the body, {@code first} and {@code second} hold the
 * captured values and {@code changedFlags} the captured change flags.
 */
public final class g_2 implements Function2 {
    /**
     * Captured when the lambda is created and passed to every case, separately from the Integer
     * the caller gives to invoke.
     */
    public final int changedFlags;
    public final int kind;
    public final Object first;
    public final Object second;

    public g_2(Object[] first, int changedFlags, ComposableLambdaNImpl second) {
        this.kind = 4;
        this.first = first;
        this.changedFlags = changedFlags;
        this.second = second;
    }

    public g_2(int changedFlags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        int i = this.changedFlags;
        switch (this.kind) {
            case 0:
                return CompositionLocalKt.a((ProvidedValue<?>) this.first, (Function2<? super Composer, ? super Integer, Unit>) this.second, i, (Composer) arg1, (Integer) arg2);
            case 1:
                return CompositionLocalKt.c((ProvidedValue[]) this.first, (Function2<? super Composer, ? super Integer, Unit>) this.second, i, (Composer) arg1, (Integer) arg2);
            case 2:
                return CompositionLocalKt.b((CompositionLocalContext) this.first, (Function2<? super Composer, ? super Integer, Unit>) this.second, i, (Composer) arg1, (Integer) arg2);
            case 3:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.first, this.second, i, (Composer) arg1, (Integer) arg2);
            case 4:
                // Unlike the other cases, the flags sit between the array and the lambda in this
                // call's argument list.
                return ComposableLambdaNImpl.a((Object[]) this.first, i, (ComposableLambdaNImpl) this.second, (Composer) arg1, (Integer) arg2);
            case 5:
                return AudioOutputSelectorKt.recomposeAudioDeviceItem((EchoAudioDevice) this.first, (Function0<Unit>) this.second, i, (Composer) arg1, (Integer) arg2);
            case 6:
                return PipCallViewKt.updatePipAudioView((String) this.first, (String) this.second, i, (Composer) arg1, (Integer) arg2);
            // Reached for kind 7 and for any other value outside 0 to 6.
            default:
                return HealerNotificationsScreenKt.updateHealerNotificationCard((HealerNotificationItem) this.first, (Function0<Unit>) this.second, i, (Composer) arg1, (Integer) arg2);
        }
    }
}
