/*
 * Captures the four content arguments plus the changed and defaults flags for a policy section
 * composable, then replays them with the Composer and int passed to invoke. Kind 0 forwards to
 * recomposeRefundSection, 1 to recomposeRefundNote, and any other value to invokeTermsSection.
 * Each receives the same eight arguments in the same order.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** Recomposition entry for a refund policy or terms section; {@code kind} selects which. */
public final class PolicyComposable implements Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * Stored as the reference given and passed through; this class never reads it.
     */
    public final List bullets;
    public final int changed;
    /**
     * Defaults mask forwarded after changed. Both are fixed at construction, while the int given
     * to invoke can differ on each call.
     */
    public final int defaults;

    /**
     * Kind is the last of seven parameters.
     */
    public PolicyComposable(String title, String subtitle, String description, List bullets, int changed,
            int defaults, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.bullets = bullets;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return RefundPolicyScreenKt.recomposeRefundSection(title, subtitle, description, bullets, changed,
                            defaults, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return RefundPolicyScreenKt.recomposeRefundNote(title, subtitle, description, bullets, changed,
                            defaults, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return TermsScreenKt.invokeTermsSection(title, subtitle, description, bullets, changed, defaults,
                            composer, intValue);
                }
        }
    }
}
