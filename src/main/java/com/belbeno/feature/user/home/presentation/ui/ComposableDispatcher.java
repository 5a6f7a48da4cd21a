/*
 * Holds a subject, an action and a changed-flags int, and when invoked with a Composer and an int
 * hands all of them to one of three composable entry functions chosen by kind. The subject's type
 * depends on kind: a second Function0 for 0, a HealerWithUser for 1, and a NotificationItem for
 * any other value. A mismatched kind and subject fails with ClassCastException only when invoke
 * runs.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.Composer;

import com.belbeno.core.domain.model.HealerWithUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition entry for a composable taking a subject and an action; {@code kind} selects which. */
public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final Object subject;
    public final Function0 action;
    /**
     * Changed flags captured at construction and passed through unchanged; the int supplied at
     * invoke time is forwarded separately after the composer.
     */
    public final int changed;

    public ComposableDispatcher(Object subject, Function0 action, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Function0 secondAction = (Function0) this.subject;
                    Composer composer = (Composer) o;
                    // Unboxing throws NullPointerException if the second argument is null; the
                    // same holds in every branch.
                    int intValue = (Integer) o1;
                    return BecomeListenerScreenKt.invokeCreatorAgreementDialog(action, secondAction, changed, composer,
                            intValue);
                }
            case 1:
                {
                    HealerWithUser healer = (HealerWithUser) this.subject;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return HealerDetailsScreenKt.invokeHealerProfileCard(healer, action, changed, composer, intValue);
                }
            default:
                {
                    NotificationItem notification = (NotificationItem) this.subject;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return NotificationsScreenKt.updateNotificationCard(notification, action, changed, composer,
                            intValue);
                }
        }
    }

    /**
     * Stores the second callback in subject and fixes kind to 0, matching the cast made in the
     * first branch.
     */
    public ComposableDispatcher(Function0 action, Function0 secondAction, int changed) {
        kind = 0;
        this.action = action;
        this.subject = secondAction;
        this.changed = changed;
    }
}
