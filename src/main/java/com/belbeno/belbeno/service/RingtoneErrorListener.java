/*
 * MediaPlayer error callback that hands the player and both error codes to one of two static
 * handlers on IncomingCallRingtoneService, chosen by variant.
 */
package com.belbeno.belbeno.service;

import android.media.MediaPlayer;

public final class RingtoneErrorListener implements MediaPlayer.OnErrorListener {
    public final int variant;
    public final IncomingCallRingtoneService service;

    public RingtoneErrorListener(IncomingCallRingtoneService incomingCallRingtoneService, int i) {
        this.variant = i;
        this.service = incomingCallRingtoneService;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int i, int i2) {
        // Variant 0 uses the fallback handler and every other value the startRingtone one.
        // MediaPlayer reads a true result as "error handled".
        switch (this.variant) {
            case 0:
                return IncomingCallRingtoneService.fallbackOnError$lambda$15(this.service, mp, i, i2);
            default:
                return IncomingCallRingtoneService.startRingtone$lambda$18(this.service, mp, i, i2);
        }
    }
}
