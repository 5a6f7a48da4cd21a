/*
 * Restarts one of four composables that take an integer value and a Modifier: a coin badge, or the
 * earnings display on the audio call, video call or chat screen. The caller picks the target
 * through the variant argument, and invoke branches on it. Only the coin badge branch rebuilds the
 * changed flags and returns Unit. The other three forward raw flags to a helper and return its
 * result.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.active.ActiveAudioCallScreenKt;
import com.belbeno.feature.calling.presentation.active.ActiveVideoCallScreenKt;
import com.belbeno.feature.calling.presentation.chat.ActiveChatScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class CallScreenLambda implements Function2 {
    /**
     * Taken straight from the constructor with no range check. 0 is the coin badge, 1 audio and 2
     * video, and any other value, such as 5 or -1, falls through to the chat screen.
     */
    public final int variant;
    public final int value;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public CallScreenLambda(int value, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    // The lowest bit is set as the force flag before updateChangedFlags adjusts
                    // the stored flags for this restart.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BadgesKt.CoinBadge(value, modifier, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // Passes changed and the incoming int unmodified; the video and chat branches
                    // below do the same.
                    return ActiveAudioCallScreenKt.invokeAudioCallEarningsDisplay(value, modifier, changed, defaults, composer, intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return ActiveVideoCallScreenKt.updateVideoCallEarningsDisplay(value, modifier, changed, defaults, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    return ActiveChatScreenKt.updateEarningsDisplay(value, modifier, changed, defaults, composer, intValue);
                }
        }
    }
}
