/*
 * Captures a heading, a body, a list and changed flags for a text section composable, then replays
 * them with the Composer and int given to invoke. Kind 0 forwards to recomposePrivacySection, and
 * any other value to recomposeTermsSection.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** Recomposition entry for a text section of the privacy or terms screen; {@code kind} selects which. */
public final class TextItemsComposable implements Function2 {
    public final int kind;
    public final String heading;
    public final String body;
    public final List items;
    /**
     * Fixed at construction and passed before the composer; the invoke-time int follows it as a
     * separate argument.
     */
    public final int changed;

    public TextItemsComposable(String heading, String body, List items, int changed, int kind) {
        this.kind = kind;
        this.heading = heading;
        this.body = body;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // Unboxing throws NullPointerException if the int argument is null.
                    int intValue = (Integer) o1;
                    return PrivacyScreenKt.recomposePrivacySection(heading, body, items, changed, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return TermsScreenKt.recomposeTermsSection(heading, body, items, changed, composer, intValue);
                }
        }
    }
}
