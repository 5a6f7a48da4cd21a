/*
 * Renders privacy-policy section "9" as a lazy list item through PrivacySectionHighlight instead
 * of PrivacySection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem3 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // This helper takes intro and bulletPoints rather than description and bullets. It also
        // takes a footer. isPositive is omitted, so PrivacySectionHighlight's own default for it
        // applies.
        PrivacySectionHighlight(
            number = "9",
            title = "Data Protection & Security",
            intro = "We implement reasonable technical and organizational measures to protect your data, including:",
            bulletPoints = listOf(
                "Restricted access for authorized personnel only",
                "Regular monitoring of systems to prevent unauthorized access"
            ),
            footer = "However, no system is entirely secure; users acknowledge inherent internet-related risks."
        )
    }
}
