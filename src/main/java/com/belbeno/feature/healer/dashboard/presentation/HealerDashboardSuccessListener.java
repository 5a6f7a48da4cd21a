/*
 * Forwards a successful task result to a static view model method along with the stored callback.
 * The integer id decides which method runs and what type the callback is cast to.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class HealerDashboardSuccessListener implements OnSuccessListener {
    // Selects which view model callback this shared listener forwards to
    public final int classId;
    public final Function1 callback;

    /**
     * The callback comes first and the id last.
     */
    public HealerDashboardSuccessListener(Function1 function1, int i) {
        this.classId = i;
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.classId;
        Function1 function1 = this.callback;
        // Id 0 casts the callback to HealerNavLambda, and any other id casts it to NavRouteLambda.
        // A callback of the other type throws ClassCastException here, on success, not at
        // construction.
        switch (i) {
            case 0:
                HealerDashboardViewModel.invokeUpdateSuccessCallback((HealerNavLambda) function1, obj);
                return;
            default:
                HealerDashboardViewModel.invokeTokenReceivedCallback((NavRouteLambda) function1, obj);
                return;
        }
    }
}
