/*
 * Runnable that passes its stored HealerOnlineService to one of two static tasks, chosen by the
 * variant fixed at construction.
 */
package com.belbeno.belbeno.service;

public final class HealerServiceRunnable implements Runnable {
    public final int variant;
    public final HealerOnlineService service;

    public HealerServiceRunnable(HealerOnlineService healerOnlineService, int i) {
        this.variant = i;
        this.service = healerOnlineService;
    }

    @Override
    public final void run() {
        // Variant 0 runs the posted task. Any other value, not just 1, runs the incoming-call
        // listener task.
        switch (this.variant) {
            case 0:
                HealerOnlineService.runPostedTask(this.service);
                break;
            default:
                HealerOnlineService$startIncomingCallListener$2.runListenerTask(this.service);
                break;
        }
    }
}
