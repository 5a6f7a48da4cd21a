/*
 * Renders section 10, user responsibility, as one lazy-list item with a number, title and
 * subtitle.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda5 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Plain TermsSection, not the warning variant used for section 8.
        TermsSection(
            number = "10",
            title = "User Responsibility",
            subtitle = "Users are fully responsible for their actions, interactions, and shared content. Nimbusly is not responsible for disputes or outcomes between users.",
        )
    }
}
