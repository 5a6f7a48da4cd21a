/*
 * Sends a one-argument callback to one of four screen handlers, chosen by the selector fixed at
 * construction. The class holds no other state. Selectors 0 and 2 expect a SurfaceViewRenderer to
 * release, while 1 and 3 expect an AudioDevice.
 */
package com.belbeno.feature.calling.presentation.active;

import com.belbeno.feature.calling.presentation.audio.AudioDevice;

import kotlin.jvm.functions.Function1;

import org.webrtc.SurfaceViewRenderer;

public final class ActiveCallDeviceHandler implements Function1 {
    public final /* synthetic */ int selector;

    public /* synthetic */ ActiveCallDeviceHandler(int sel) {
        this.selector = sel;
    }

    @Override
    public final Object invoke(Object inputObj) {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                return ActiveVideoCallScreenKt$ActiveVideoCallScreen$7$5.releaseRenderer(
                        (SurfaceViewRenderer) inputObj);
            }
            case 1: {
                return ActiveAudioCallScreenKt.onAudioDeviceSelectedIgnored((AudioDevice) inputObj);
            }
            case 2: {
                return ActiveVideoCallScreenKt.releaseVideoRenderer((SurfaceViewRenderer) inputObj);
            }
            // Any selector other than 0, 1 or 2, including negative values, lands here, so a
            // renderer passed in fails the AudioDevice cast.
            default: {
                return ActiveVideoCallScreenKt.onAudioDeviceChanged((AudioDevice) inputObj);
            }
        }
    }
}
