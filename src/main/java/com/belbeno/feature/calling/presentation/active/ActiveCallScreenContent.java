/*
 * Keeps every argument of a call-control button and replays them when called as a two-argument
 * Compose function with a Composer and an integer flag word. Selector 0 draws the audio screen's
 * button, and any other value draws the video screen's compact button. Both targets receive the
 * same thirteen arguments in the same order, so the stored fields must match those parameter lists
 * position by position.
 */
package com.belbeno.feature.calling.presentation.active;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActiveCallScreenContent implements Function2 {
    public final /* synthetic */ int selector;
    public final /* synthetic */ ImageVector imageVector;
    public final /* synthetic */ String label;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ boolean isEnabled;
    public final /* synthetic */ boolean isActive;
    public final /* synthetic */ boolean isChecked;
    public final /* synthetic */ boolean isVisible;
    /**
     * Color carried as a long and forwarded unchanged as the button tint.
     */
    public final /* synthetic */ long tint;
    /**
     * Stored flag word, passed ahead of the Composer. It is separate from the integer given to
     * invoke, which is passed last.
     */
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int defaultFlags;

    public /* synthetic */ ActiveCallScreenContent(ImageVector imgVec, String str, Function0 callback, Modifier mod2,
            boolean b1, boolean b2, boolean b3, boolean b4, long color, int flags, int defFlags, int sel) {
        this.selector = sel;
        this.imageVector = imgVec;
        this.label = str;
        this.onClick = callback;
        this.modifier = mod2;
        this.isEnabled = b1;
        this.isActive = b2;
        this.isChecked = b3;
        this.isVisible = b4;
        this.tint = color;
        this.changedFlags = flags;
        this.defaultFlags = defFlags;
    }

    @Override
    public final Object invoke(Object firstObj, Object secondObj) {
        int sel = this.selector;
        Composer composer = (Composer) firstObj;

        switch (sel) {
            case 0: {
                // Unboxing throws NullPointerException if secondObj is null and ClassCastException
                // if it is not an Integer.
                int chFlags = (Integer) secondObj;
                return ActiveAudioCallScreenKt.renderAudioControlButton(
                        imageVector, label, onClick, modifier, isEnabled, isActive, isChecked, isVisible, tint,
                        changedFlags, defaultFlags, composer, chFlags);
            }
            default: {
                int chFlags = (Integer) secondObj;
                return ActiveVideoCallScreenKt.updateCompactControlButton(
                        imageVector, label, onClick, modifier, isEnabled, isActive, isChecked, isVisible, tint,
                        changedFlags, defaultFlags, composer, chFlags);
            }
        }
    }
}
