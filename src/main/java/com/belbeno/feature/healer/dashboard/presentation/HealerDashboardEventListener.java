/*
 * Forwards Firestore snapshot callbacks for the healer dashboard to one of three static handlers,
 * chosen by the integer id fixed at construction. Each handler gets the stored view model, the
 * snapshot cast to the type that query produces, and the error Firestore reported. One class
 * stands in for several listeners, and instances differ only in the id they carry.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

public final class HealerDashboardEventListener implements EventListener {
    // Selects which snapshot handler this shared listener forwards to
    public final int classId;
    public final HealerDashboardViewModel viewModel;

    /**
     * The view model comes first and the id last, the reverse of the order in which the fields are
     * assigned.
     */
    public HealerDashboardEventListener(HealerDashboardViewModel healerDashboardViewModel, int i) {
        this.classId = i;
        this.viewModel = healerDashboardViewModel;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        int i = this.classId;
        HealerDashboardViewModel healerDashboardViewModel = this.viewModel;
        // Id 0 goes to the recent-sessions handler with a QuerySnapshot, 1 to the healer-profile
        // handler with a DocumentSnapshot, and any other value to the unread-notifications
        // handler. A null value passes the cast unchanged, so the handler receives it together
        // with the exception.
        switch (i) {
            case 0:
                HealerDashboardViewModel$loadRecentSessions$1.onRecentSessionsSnapshot(healerDashboardViewModel, (QuerySnapshot) obj, firebaseFirestoreException);
                return;
            case 1:
                HealerDashboardViewModel$loadWalletAndNotifications$1.onHealerProfileSnapshot(healerDashboardViewModel, (DocumentSnapshot) obj, firebaseFirestoreException);
                return;
            default:
                HealerDashboardViewModel$loadWalletAndNotifications$1.onUnreadNotificationsSnapshot(healerDashboardViewModel, (QuerySnapshot) obj, firebaseFirestoreException);
                return;
        }
    }
}
