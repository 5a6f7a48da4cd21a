/*
 * Packs the arguments of two unrelated composables into one Function2 and replays them when called
 * with a Composer and an integer flag word. The constructor used fixes the selector. The
 * String/Modifier constructor sets 0 and renders ProfileImageContent, and the
 * Function0/WalletViewModel constructor sets 1 and renders the wallet screen content. Fields are
 * typed Object so both shapes fit, and invoke casts them back according to the selector.
 */
package com.belbeno.feature.calling.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.belbeno.feature.user.home.presentation.ui.WalletScreenKt;
import com.belbeno.feature.user.home.presentation.viewmodel.WalletViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CallComponentsContent implements Function2 {
    public final /* synthetic */ int selector;
    /**
     * Holds a title String under selector 0 and a text-providing Function0 under selector 1.
     * subtitle splits the same way, holding the button text provider under selector 1.
     */
    public final /* synthetic */ Object title;
    public final /* synthetic */ Object subtitle;
    /**
     * Holds the Modifier under selector 0 and the WalletViewModel under selector 1.
     */
    public final /* synthetic */ Object argument;
    public final /* synthetic */ float weight;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int defaultFlags;

    public /* synthetic */ CallComponentsContent(String title, String subtitle, Modifier modifier, float weight,
            int changed, int defaultFlags) {
        this.selector = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.argument = modifier;
        this.weight = weight;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public /* synthetic */ CallComponentsContent(Function0 textProvider, Function0 buttonTextProvider, float weight,
            WalletViewModel viewModel, int changed, int defaultFlags) {
        this.selector = 1;
        this.title = textProvider;
        this.subtitle = buttonTextProvider;
        this.weight = weight;
        this.argument = viewModel;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Only the constructors set the selector, each pairing it with matching field types, so
        // these casts line up with what was stored.
        switch (this.selector) {
            case 0: {
                return CallComponentsKt.ProfileImageContent(
                        (String) this.title,
                        (String) this.subtitle,
                        (Modifier) this.argument,
                        this.weight,
                        this.changed,
                        this.defaultFlags,
                        (Composer) param1,
                        (Integer) param2);
            }
            default: {
                return WalletScreenKt.walletScreenLambda(
                        (Function0) this.title,
                        (Function0) this.subtitle,
                        this.weight,
                        (WalletViewModel) this.argument,
                        this.changed,
                        this.defaultFlags,
                        (Composer) param1,
                        (Integer) param2);
            }
        }
    }
}
