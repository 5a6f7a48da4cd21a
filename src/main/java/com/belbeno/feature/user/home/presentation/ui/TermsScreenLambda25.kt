/*
 * Renders the refund terms, section 6, as one lazy-list item on the terms screen.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda25 {
    @Composable
    operator fun LazyItemScope.invoke() {
        TermsSection(
            number = "6",
            title = "Refund Policy",
            subtitle = "Refunds are governed by the official Nimbusly Refund Policy. Digital services already consumed are generally non-refundable.",
        )
    }
}
