/*
 * Renders privacy-policy section "5" inside a lazy list item by passing fixed text to
 * PrivacySection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem20 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Unlike the other PrivacySection calls in these sections, this one also passes footer,
        // alongside description and bullets.
        PrivacySection(
            number = "5",
            title = "Recording for Quality, Improvement & Assurance",
            bullets = listOf(
                "Quality assurance",
                "Prevention of misuse",
                "Service improvement"
            ),
            description = "Voxora may record activity logs, user interactions, and system events strictly for:",
            footer = "These recordings are never used for unauthorized surveillance."
        )
    }
}
