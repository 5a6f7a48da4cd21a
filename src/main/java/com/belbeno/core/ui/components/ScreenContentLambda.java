/*
 * Restart block for three composables with many arguments: the history card, the connect screen
 * and the healer details screen. The generic slots subtitle, detail, hint, note, content and
 * modifier carry Strings, callbacks, view models or a Modifier depending on tag, and invoke casts
 * them back before the call. The ten-argument constructor fixes tag 0 for the history card. The
 * eleven-argument constructor takes tag from the caller and stores a ViewModel in the modifier
 * slot, which fits tags 1 and 2.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import com.belbeno.feature.user.home.presentation.ui.ConnectScreenKt;
import com.belbeno.feature.user.home.presentation.ui.HealerDetailsScreenKt;
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    /**
     * Holds a Function2 for tag 0, a Function0 for tag 1, and a HealerDetailsViewModel for tag 2.
     */
    public final Object content;
    /**
     * detail, hint and subtitle hold Strings for tag 0 and Function0 callbacks for other tags.
     */
    public final Object detail;
    public final Object hint;
    /**
     * A real Modifier only for tag 0. For tag 1 it holds a ConnectViewModel, and for tag 2 a
     * HomeViewModel.
     */
    public final Object modifier;
    /**
     * Holds a String for tag 0, a Function0 for tag 1, and a Function1 for tag 2.
     */
    public final Object note;
    public final Object subtitle;
    public final int changedBits;
    public final String title;
    public final Function0 onAction;
    public final int extraBits;

    /**
     * The caller chooses tag; function lands in note and obj in content. Tag 1 needs a Function0
     * in each with a ConnectViewModel, and tag 2 needs a Function1 and a HealerDetailsViewModel
     * with a HomeViewModel.
     */
    public ScreenContentLambda(String str, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function function, Object obj, ViewModel viewModel, int i, int i2, int i3) {
        this.tag = i3;
        this.title = str;
        this.onAction = function0;
        this.subtitle = function02;
        this.detail = function03;
        this.hint = function04;
        this.note = function;
        this.content = obj;
        this.modifier = viewModel;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * Fixes tag 0. onAction is stored last and passed last to HistoryCard, after the modifier.
     */
    public ScreenContentLambda(String str, String str2, String str3, String str4, String str5, Function2 function2, Modifier modifier, Function0 function0, int i, int i2) {
        this.tag = 0;
        this.title = str;
        this.subtitle = str2;
        this.detail = str3;
        this.hint = str4;
        this.note = str5;
        this.content = function2;
        this.modifier = modifier;
        this.onAction = function0;
        this.changedBits = i;
        this.extraBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                String str = (String) this.subtitle;
                String str2 = (String) this.detail;
                String str3 = (String) this.hint;
                String str4 = (String) this.note;
                Function2 function2 = (Function2) this.content;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer is unboxed only to reject null, and bit 0 is set before
                // updateChangedFlags, so 16 becomes 17.
                CardsKt.HistoryCard(this.title, str, str2, str3, str4, function2, modifier, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = (Function0) this.subtitle;
                Function0 function02 = (Function0) this.detail;
                Function0 function03 = (Function0) this.hint;
                Function0 function04 = (Function0) this.note;
                Function0 function05 = (Function0) this.content;
                ConnectViewModel connectViewModel = (ConnectViewModel) this.modifier;
                Composer composer2 = (Composer) obj;
                int intValue = (Integer) obj2;
                // The raw masks and the Integer go to the connect screen helper, whose return
                // value is returned instead of Unit.
                return ConnectScreenKt.recomposeConnectScreen(this.title, this.onAction, function0, function02, function03, function04, function05, connectViewModel, this.changedBits, this.extraBits, composer2, intValue);
            default:
                Function0 function06 = (Function0) this.subtitle;
                Function0 function07 = (Function0) this.detail;
                Function0 function08 = (Function0) this.hint;
                Function1 function1 = (Function1) this.note;
                HealerDetailsViewModel healerDetailsViewModel = (HealerDetailsViewModel) this.content;
                HomeViewModel homeViewModel = (HomeViewModel) this.modifier;
                Composer composer3 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // Taken for any tag other than 0 or 1. Its three Function0 slots and one Function1
                // are cast in the order the healer details helper takes them.
                return HealerDetailsScreenKt.invokeHealerDetailsScreen(this.title, this.onAction, function06, function07, function08, function1, healerDetailsViewModel, homeViewModel, this.changedBits, this.extraBits, composer3, intValue2);
        }
    }
}
