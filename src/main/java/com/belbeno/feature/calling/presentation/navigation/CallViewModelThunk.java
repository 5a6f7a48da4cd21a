/*
 * Turns a single CallViewModel into many no-argument UI callbacks, one per kind. Kinds 0 to 7 call
 * helpers of one navigation block: the audio device selector, the mic, the gift dialog and
 * animations, and skipping the review. Kinds 8 to 16 and every other value call helpers of another
 * block, which also cover the camera toggle and camera switch. Each branch passes only the view
 * model and returns the helper's result.
 */
package com.belbeno.feature.calling.presentation.navigation;

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;

import kotlin.jvm.functions.Function0;

public final class CallViewModelThunk implements Function0 {
    /**
     * The only captured value; every branch passes it as the sole argument.
     */
    public final CallViewModel $viewModel;

    // Selects which call the switch in invoke makes.
    public final int kind;

    public CallViewModelThunk(CallViewModel $viewModel2, int kind) {
        this.kind = kind;
        $viewModel = $viewModel2;
    }

    @Override
    public final Object invoke() {
        // Action numbering differs between blocks: showAudioDeviceSelector is 7 in the first block
        // but 9 in the second, so find a kind by reading its case rather than by pattern.
        switch (kind) {
            case 0:
                return CallingNavigationKt$callingNavigation$10.hideAudioDeviceSelector(($viewModel));

            case 1:
                return CallingNavigationKt$callingNavigation$10.toggleMic(($viewModel));
            case 2:
                return CallingNavigationKt$callingNavigation$10.showGiftDialog(($viewModel));
            case 3:
                return CallingNavigationKt$callingNavigation$10.hideGiftDialog(($viewModel));
            case 4:
                return CallingNavigationKt$callingNavigation$10.dismissGiftSentAnimation(($viewModel));
            case 5:
                return CallingNavigationKt$callingNavigation$10.dismissGiftReceivedAnimation(($viewModel));
            case 6:
                return CallingNavigationKt$callingNavigation$10.skipReview(($viewModel));

            case 7:
                return CallingNavigationKt$callingNavigation$10.showAudioDeviceSelector(($viewModel));

            case 8:
                return CallingNavigationKt$callingNavigation$12.skipReview(($viewModel));

            case 9:
                return CallingNavigationKt$callingNavigation$12.showAudioDeviceSelector(($viewModel));
            case 10:
                return CallingNavigationKt$callingNavigation$12.hideAudioDeviceSelector(($viewModel));

            case 11:
                return CallingNavigationKt$callingNavigation$12.toggleMic(($viewModel));
            case 12:
                return CallingNavigationKt$callingNavigation$12.toggleCamera(($viewModel));
            case 13:
                return CallingNavigationKt$callingNavigation$12.switchCamera(($viewModel));
            case 14:
                return CallingNavigationKt$callingNavigation$12.showGiftDialog(($viewModel));
            case 15:
                return CallingNavigationKt$callingNavigation$12.hideGiftDialog(($viewModel));
            case 16:
                return CallingNavigationKt$callingNavigation$12.dismissGiftAnimation(($viewModel));
            // Any kind above 16 or below 0 ends here and calls onGiftAnimationEnded.
            default:
                return CallingNavigationKt$callingNavigation$12.onGiftAnimationEnded(($viewModel));
        }
    }
}
