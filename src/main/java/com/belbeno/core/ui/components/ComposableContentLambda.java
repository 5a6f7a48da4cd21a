/*
 * Restarts one of three composables whose argument lists share a number and a Modifier: an avatar
 * group, the gift received animation, or the picture-in-picture call view. The three arguments
 * that differ are stored in untyped Object fields. Each constructor therefore fixes both the
 * variant and the runtime types those fields hold, and invoke casts them back according to that
 * variant. Only the avatar group branch rebuilds the flags and returns Unit; the other two hand
 * raw flags to a helper and return its result.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.calling.presentation.gift.GiftAnimationKt;
import com.belbeno.feature.calling.presentation.pip.PipCallViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts a composable with its captured arguments when its scope recomposes; the variant selects the target.
public final class ComposableContentLambda implements Function2 {
    /**
     * 0 is the avatar group, 1 the gift animation, and 2 or any other value the picture-in-picture
     * view.
     */
    public final int variant;
    /**
     * Holds a List for variant 0 and a String otherwise. Only the constructors set this final
     * field, so its type always matches the variant.
     */
    public final Object firstArgument;
    public final Object secondArgument;
    public final int number;
    /**
     * Holds AvatarSize for variant 0, the finish callback for 1, and a third String for 2.
     */
    public final Object thirdArgument;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * Variant 1 takes the number first and the three gift arguments last, unlike the order the
     * animation itself receives.
     */
    public ComposableContentLambda(int number, int changed, int defaults, Modifier modifier, String message, String accentColor, Function0 onFinished) {
        variant = 1;
        this.firstArgument = message;
        secondArgument = accentColor;
        this.number = number;
        this.thirdArgument = onFinished;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    // These casts mirror the variant 0 constructor; a null field passes through
                    // the cast unchanged.
                    List avatars = (List) this.firstArgument;
                    List names = (List) secondArgument;
                    AvatarSize size = (AvatarSize) this.thirdArgument;
                    Composer composer = (Composer) composerArg;
                    ((Integer) flagsArg).intValue();
                    // The force bit is set, then updateChangedFlags adjusts the result for use as
                    // the avatar group's flags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AvatarKt.AvatarGroup(avatars, names, modifier, number, size, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String message = (String) this.firstArgument;
                    String accentColor = (String) secondArgument;
                    Function0 onFinished = (Function0) this.thirdArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // The number goes in third position here, between accentColor and onFinished.
                    return GiftAnimationKt.renderGiftReceivedAnimation(message, accentColor, number, onFinished, modifier, changed, defaults, composer, intValue);
                }
            default:
                {
                    String firstText = (String) this.firstArgument;
                    String secondText = (String) secondArgument;
                    String thirdText = (String) this.thirdArgument;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) flagsArg;
                    // Three strings and then the number, matching the variant 2 constructor order.
                    return PipCallViewKt.recomposePipCallView(firstText, secondText, thirdText, number, modifier, changed, defaults, composer, intValue);
                }
        }
    }

    public ComposableContentLambda(String firstText, String secondText, String thirdText, int number, Modifier modifier, int changed, int defaults) {
        variant = 2;
        this.firstArgument = firstText;
        secondArgument = secondText;
        this.thirdArgument = thirdText;
        this.number = number;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 0 takes the two lists, modifier, number and size, the same order AvatarGroup takes
     * them in.
     */
    public ComposableContentLambda(List avatars, List names, Modifier modifier, int number, AvatarSize size, int changed, int defaults) {
        variant = 0;
        this.firstArgument = avatars;
        secondArgument = names;
        this.modifier = modifier;
        this.number = number;
        this.thirdArgument = size;
        this.changed = changed;
        this.defaults = defaults;
    }
}
