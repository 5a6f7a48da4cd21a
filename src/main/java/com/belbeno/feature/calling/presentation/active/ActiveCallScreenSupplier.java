/*
 * Sends a no-argument callback to one of twenty-one static handlers in the audio and video call
 * screen files, chosen by the selector given at construction. Values 0 to 7 reach the audio
 * screen's handlers, mostly healer and user preview callbacks, and 8 onward reach the video
 * screen's. No other state is held, so one instance per selector value can be reused.
 */
package com.belbeno.feature.calling.presentation.active;

import kotlin.jvm.functions.Function0;

public final class ActiveCallScreenSupplier implements Function0 {
    /**
     * Values 0 to 19 each name one handler. Every other int, negatives included, reaches
     * onEmptyCallbackSecond.
     */
    public final /* synthetic */ int selector;

    public /* synthetic */ ActiveCallScreenSupplier(int sel) {
        this.selector = sel;
    }

    @Override
    public final Object invoke() {
        int sel = this.selector;

        switch (sel) {
            case 0: {
                return ActiveAudioCallScreenKt.invokeHealerPreviewCallback0();
            }
            case 1: {
                return ActiveAudioCallScreenKt.invokeHealerPreviewCallback1();
            }
            case 2: {
                return ActiveAudioCallScreenKt.invokeHealerPreviewCallback2();
            }
            case 3: {
                return ActiveAudioCallScreenKt.invokeUserPreviewCallback0();
            }
            case 4: {
                return ActiveAudioCallScreenKt.invokeUserPreviewCallback1();
            }
            case 5: {
                return ActiveAudioCallScreenKt.invokeUserPreviewCallback2();
            }
            case 6: {
                return ActiveAudioCallScreenKt.invokeScreenCallback0();
            }
            case 7: {
                return ActiveAudioCallScreenKt.invokeScreenCallback2();
            }
            // From here on, the case numbers do not follow the handler names. For example, 8 calls
            // onUserPreviewThird and 17 calls onUserPreviewPrimary, so look up the case rather
            // than infer it from a name.
            case 8: {
                return ActiveVideoCallScreenKt.onUserPreviewThird();
            }
            case 9: {
                return ActiveVideoCallScreenKt.onHealerPreviewPrimary();
            }
            case 10: {
                return ActiveVideoCallScreenKt.onHealerPreviewSecond();
            }
            case 11: {
                return ActiveVideoCallScreenKt.onHealerPreviewDismiss();
            }
            case 12: {
                return ActiveVideoCallScreenKt.onHealerPreviewFourth();
            }
            case 13: {
                return ActiveVideoCallScreenKt.onHealerPreviewThird();
            }
            case 14: {
                return ActiveVideoCallScreenKt.onUserPreviewSecond();
            }
            case 15: {
                return ActiveVideoCallScreenKt.onUserPreviewFifth();
            }
            case 16: {
                return ActiveVideoCallScreenKt.onUserPreviewFourth();
            }
            case 17: {
                return ActiveVideoCallScreenKt.onUserPreviewPrimary();
            }
            // Cases 18 and 19 and the default reach the three empty-callback handlers, in the
            // order plain, Third, then Second.
            case 18: {
                return ActiveVideoCallScreenKt.onEmptyCallback();
            }
            case 19: {
                return ActiveVideoCallScreenKt.onEmptyCallbackThird();
            }
            default: {
                return ActiveVideoCallScreenKt.onEmptyCallbackSecond();
            }
        }
    }
}
