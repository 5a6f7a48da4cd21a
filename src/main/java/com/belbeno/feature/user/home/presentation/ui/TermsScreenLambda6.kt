/*
 * Renders section 11, enforcement, as one lazy-list item; the object's extension invoke lets an
 * item block call it as a composable.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda6 {
    @Composable
    operator fun LazyItemScope.invoke() {
        TermsSection(
            number = "11",
            title = "Enforcement",
            subtitle = "Violations may result in warnings, temporary restrictions, suspension, or permanent account termination. All enforcement decisions are final.",
        )
    }
}
