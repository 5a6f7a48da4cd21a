/*
 * Captures a Review and its changed flags so a review card can be redrawn with a new Composer and
 * int. Kind 0 forwards to the all-reviews card, and any other value to the healer details card.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.Composer;

import com.belbeno.core.domain.model.Review;

import kotlin.jvm.functions.Function2;

/** Recomposition entry for a review card; {@code kind} selects the screen it belongs to. */
public final class ReviewComposable implements Function2 {
    public final int kind;
    public final Review review;
    public final int changed;

    public ReviewComposable(Review review, int changed, int kind) {
        this.kind = kind;
        this.review = review;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The casts run before the switch, so a wrong argument type fails whichever kind is set.
        int kind = this.kind;
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        switch (kind) {
            case 0:
                return AllReviewsScreenKt.updateReviewItemCard(review, changed, composer, intValue);
            default:
                return HealerDetailsScreenKt.invokeReviewCard(review, changed, composer, intValue);
        }
    }
}
