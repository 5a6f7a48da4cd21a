/*
 * Forwards a failed task to one of two static view model handlers for FCM token errors, chosen by
 * an id fixed at construction.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.google.android.gms.tasks.OnFailureListener;

public final class HealerDashboardFailureListener implements OnFailureListener {
    // Selects which view model failure handler this shared listener forwards to
    public final int classId;

    public HealerDashboardFailureListener(int i) {
        this.classId = i;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception it) {
        int i = this.classId;
        // Id 0 reports a failed token update, and any other id a failed token fetch. No view model
        // is stored because both handlers are static.
        switch (i) {
            case 0:
                HealerDashboardViewModel.onFcmTokenUpdateFailed(it);
                return;
            default:
                HealerDashboardViewModel.onFcmTokenFetchFailed(it);
                return;
        }
    }
}
