/*
 * Wraps a CallViewModel as a one-argument callback that either selects an audio device or sends a
 * gift. kind picks both the action and the navigation block whose helper runs: 0 and 1 use one
 * block's device and gift helpers, while 2 and any other value use another block's. The argument
 * is cast to AudioDevice or GiftItem to match.
 */
package com.belbeno.feature.calling.presentation.navigation;

import com.belbeno.feature.calling.presentation.audio.AudioDevice;
import com.belbeno.feature.calling.presentation.gift.GiftItem;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function1;

public final class CallViewModelActionLambda implements Function1 {
    public final CallViewModel $viewModel;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public CallViewModelActionLambda(CallViewModel $viewModel2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kinds 0 and 2 expect an AudioDevice, and 1 and every other value expect a GiftItem, so a
        // wrong argument type fails with ClassCastException.
        switch (kind) {
            case 0:
                AudioDevice device = (AudioDevice) p0;
                return CallingNavigationKt$callingNavigation$10.selectAudioDevice(($viewModel), device);
            case 1:
                GiftItem gift = (GiftItem) p0;
                return CallingNavigationKt$callingNavigation$10.sendGift(($viewModel), gift);
            case 2:
                AudioDevice device2 = (AudioDevice) p0;
                return CallingNavigationKt$callingNavigation$12.selectAudioDevice(($viewModel), device2);
            default:
                GiftItem gift2 = (GiftItem) p0;
                return CallingNavigationKt$callingNavigation$12.sendGift(($viewModel), gift2);
        }
    }
}
