/*
 * Renders privacy-policy section "10" as a lazy list item through PrivacySection, with fixed text.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem4 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Both bullets complete the description "In the event of a data breach:", so new entries
        // should follow that phrasing.
        PrivacySection(
            number = "10",
            title = "Data Breaches",
            bullets = listOf(
                "We will take prompt steps to reduce impact",
                "Authorities and/or affected users will be notified where legally required"
            ),
            description = "In the event of a data breach:"
        )
    }
}
