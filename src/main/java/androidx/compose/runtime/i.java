/*
 * Serves as a composable body taking a Composer and an Integer for lambdas that capture one value,
 * running one of six cases picked by kind and returning the helper's result. Each case passes the
 * captured value, the captured change flags and both call arguments, in that order, to a static
 * helper. The constructor takes the value first, then the flags, then the kind, which differs from
 * the flags-first order of the two-value variant.
 */
package androidx.compose.runtime;

import com.belbeno.core.domain.model.HealerWithUser;
import com.belbeno.feature.calling.domain.model.SessionHistory;
import com.belbeno.feature.calling.presentation.connectagain.ConnectAgainScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardScreenKt;
import com.belbeno.feature.healer.dashboard.presentation.RecentSession;
import com.belbeno.feature.user.home.presentation.ui.ChatMessage;
import com.belbeno.feature.user.home.presentation.ui.ConnectScreenKt;
import com.belbeno.feature.user.home.presentation.ui.HealerDetailsScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Shared {@code (Composer, Int)} function for several composable lambdas with
 * one captured value; {@code kind} selects the body, {@link #first} holds the
 * captured value and {@code changedFlags} the captured change flags.
 */
public final class i implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final Object first;

    public i(Object first, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // These are the flags fixed at construction; the Integer given to invoke is passed on
        // separately as the last argument.
        int i = this.changedFlags;
        switch (this.kind) {
            case 0:
                return EffectsKt.a((Function2) this.first, i, (Composer) arg1, (Integer) arg2);
            case 1:
                return ConnectAgainScreenKt.invokePastSessionCard((SessionHistory) this.first, i, (Composer) arg1, (Integer) arg2);
            case 2:
                return HealerDashboardScreenKt.recentSessionCardWrapper((RecentSession) this.first, i, (Composer) arg1, (Integer) arg2);
            case 3:
                return ConnectScreenKt.invokeChatMessage((ChatMessage) this.first, i, (Composer) arg1, (Integer) arg2);
            case 4:
                return HealerDetailsScreenKt.invokeAboutHealerSection((HealerWithUser) this.first, i, (Composer) arg1, (Integer) arg2);
            // Reached for kind 5 and any other value outside 0 to 4; the captured value must then
            // be a List.
            default:
                return HealerDetailsScreenKt.invokeReviewCardsSection((List) this.first, i, (Composer) arg1, (Integer) arg2);
        }
    }
}
