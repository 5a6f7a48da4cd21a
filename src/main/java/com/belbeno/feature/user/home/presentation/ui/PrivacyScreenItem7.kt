/*
 * Renders privacy-policy section "13" through PrivacySection as a lazy list item.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem7 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only number, title and description are passed, so this section has no bullet list.
        PrivacySection(
            number = "13",
            title = "External Links",
            description = "Our platform may contain links to third-party websites. We are not responsible for the content or privacy policies of such websites."
        )
    }
}
