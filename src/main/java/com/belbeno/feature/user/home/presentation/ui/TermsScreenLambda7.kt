/*
 * Renders section 12, ownership and intellectual property, as one lazy-list item with a numbered
 * title and subtitle.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda7 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Arguments are named, so their order here need not match the parameter order of
        // TermsSection.
        TermsSection(
            number = "12",
            title = "Ownership & Intellectual Property",
            subtitle = "All platform content, software, branding, and technology are owned by Nimbusly. Unauthorized copying, distribution, or replication is strictly prohibited.",
        )
    }
}
