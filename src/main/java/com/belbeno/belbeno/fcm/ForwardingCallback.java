/*
 * Lets one class stand in for several single-argument callbacks. The stored string and the
 * incoming value go to a static method on FcmTokenManager, HealerOnlineService or
 * AuthCheckViewModel, chosen by kind, and that method's return value is passed back.
 */
package com.belbeno.belbeno.fcm;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1} that forwards its single argument, together with a stored
 * string, to the target method selected by {@code kind}.
 */
public final class ForwardingCallback implements Function1 {

    public final int kind;
    public final String context;

    public ForwardingCallback(String context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each case casts the argument to the type its target expects: String for kinds 0, 1, 4
        // and the default, Void for 2 and 3, and DataSnapshot for 5. A mismatched kind and
        // argument throws ClassCastException, and every kind outside 0–5 reaches
        // AuthCheckViewModel.saveFcmToken.
        switch (kind) {
            case 0:
                return FcmTokenManager.onTokenRetrieved(context, (String) arg);
            case 1:
                return FcmTokenManager.updateHealerToken(context, (String) arg);
            case 2:
                return FcmTokenManager.onHealerTokenSaved(context, (Void) arg);
            case 3:
                return FcmTokenManager.onUserTokenSaved(context, (Void) arg);
            case 4:
                return com.belbeno.belbeno.service.HealerOnlineService
                        .saveFcmToken(context, (String) arg);
            case 5:
                return com.belbeno.belbeno.service.HealerOnlineService
                        .onHealerStatusFetched(context,
                                (com.google.firebase.database.DataSnapshot) arg);
            default:
                return com.belbeno.feature.auth.presentation.authcheck.AuthCheckViewModel.saveFcmToken(
                        context, (String) arg);
        }
    }
}
