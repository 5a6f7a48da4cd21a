/*
 * Re-runs one of a fixed set of composables when Compose calls this object as a two-argument
 * function with a Composer and an int. Each instance is built with a selector and an argument, and
 * invoke switches on the selector to pick the target: the main app, screen previews, gift
 * animations or theme previews. Six branches call the composable directly, with changed flags
 * derived from the argument, and return Unit. The rest pass the argument, the Composer and the
 * unboxed second parameter to a helper in the screen's own file and return its result.
 */
package com.belbeno.belbeno;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belbeno.core.ui.theme.ThemePreviewKt;
import com.belbeno.feature.auth.presentation.otp.OtpScreenKt;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupScreenKt;
import com.belbeno.feature.calling.presentation.active.ActiveAudioCallScreenKt;
import com.belbeno.feature.calling.presentation.active.ActiveVideoCallScreenKt;
import com.belbeno.feature.calling.presentation.chat.ActiveChatScreenKt;
import com.belbeno.feature.calling.presentation.gift.GiftAnimationKt;
import com.belbeno.feature.calling.presentation.gift.GiftDialogKt;
import com.belbeno.feature.calling.presentation.incoming.HealerIncomingCallScreenKt;
import com.belbeno.feature.calling.presentation.ringing.UserRingingScreenKt;
import com.belbeno.feature.user.home.presentation.ui.BecomeListenerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both fields are final and set only in the constructor. One instance can therefore be invoked any
 * number of times and always routes to the same composable with the same argument.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    // Chooses which composable the invocation recomposes.
    public final int selector;
    // Changed-flags argument passed on to the composable.
    public final int argument;

    /**
     * Parameter order is argument first, selector second, the reverse of the field order. For
     * example, new ComposeLambdaDispatcher(0, 23) targets ColorPalettePreviewLight with argument
     * 0, not selector 0.
     */
    public ComposeLambdaDispatcher(int argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    /**
     * The first parameter must be a Composer and the second a Number, or the casts throw
     * ClassCastException. A null second parameter throws NullPointerException when it is unboxed
     * with intValue.
     */
    @Override
    public final Object invoke(Object p1_composer, Object p2_eventBits) {
        switch(this.selector) {
            // Selector 0 renders MainApp directly rather than through a helper, so it returns Unit
            // itself.
            case 0: {
                Composer composer = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                // OR-ing 1 sets the lowest bit before updateChangedFlags adjusts the value. An
                // argument of 6 becomes 7, while an argument of 7 stays 7.
                MainActivityKt.MainApp(composer, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            // From here through selector 22, each case forwards the argument, the Composer and the
            // unboxed int, in that order, to a helper. It then returns whatever that helper
            // returns instead of Unit.INSTANCE.
            case 1:
                return OtpScreenKt.invokeOtpScreenPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 2:
                return ProfileSetupScreenKt.recomposePreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 3:
                // Several groups reach different helpers in the same file: selectors 3 and 4, 5
                // and 6, 15 to 17, and 18 to 21. Renumbering a case silently changes which preview
                // or effect appears.
                return ActiveAudioCallScreenKt.renderHealerPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 4:
                return ActiveAudioCallScreenKt.renderUserPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 5:
                return ActiveVideoCallScreenKt.updateHealerPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 6:
                return ActiveVideoCallScreenKt.updateUserPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 7:
                return ActiveChatScreenKt.updateActiveChatScreenPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            // Selectors 8 to 12 all route into GiftAnimationKt, mixing gift previews with particle
            // effects such as confetti and floating hearts.
            case 8:
                return GiftAnimationKt.renderConfettiParticles(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 9:
                return GiftAnimationKt.renderGiftReceivedPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 10:
                return GiftAnimationKt.renderSoftConfetti(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 11:
                return GiftAnimationKt.renderFloatingHearts(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 12:
                return GiftAnimationKt.renderGiftSentPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 13:
                return GiftDialogKt.relaunchLowBalancePreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 14:
                return GiftDialogKt.relaunchGiftPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 15:
                return HealerIncomingCallScreenKt.invokeVideoPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 16:
                return HealerIncomingCallScreenKt.invokeAudioPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 17:
                return HealerIncomingCallScreenKt.invokeChatPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 18:
                return UserRingingScreenKt.callChatPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 19:
                return UserRingingScreenKt.callAnimatedRingingText(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 20:
                return UserRingingScreenKt.callVideoPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 21:
                return UserRingingScreenKt.callAudioPreview(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            case 22:
                return BecomeListenerScreenKt.invokeAgreementIntroSection(this.argument, (Composer) p1_composer, ((Number) p2_eventBits).intValue());
            // Selectors 23 to 27 and the default branch all call theme previews directly. They
            // build their flags the same way as selector 0 and return Unit.
            case 23: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ColorPalettePreviewLight(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ThemePreviewContent(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ThemePreviewDark(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ThemePreviewLight(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ColorPalettePreview(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
            // Any selector not listed above, such as 28 or -1, lands here and renders
            // ColorPalettePreviewDark. An out-of-range selector is therefore not rejected.
            default: {
                Composer composer2 = (Composer) p1_composer;
                ((Number) p2_eventBits).intValue();
                ThemePreviewKt.ColorPalettePreviewDark(composer2, RecomposeScopeImplKt.updateChangedFlags(this.argument | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
