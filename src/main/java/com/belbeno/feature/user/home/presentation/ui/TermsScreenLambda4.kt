/*
 * Renders section 9, acceptable and intended use, as one lazy-list item with a number, title and
 * subtitle.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda4 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Only number, title and subtitle are given, so any other TermsSection parameters fall
        // back to their defaults.
        TermsSection(
            number = "9",
            title = "Acceptable & Intended Use",
            subtitle = "Nimbusly must be used only for lawful, personal, and intended purposes. Users must respect other users and follow community guidelines.",
        )
    }
}
