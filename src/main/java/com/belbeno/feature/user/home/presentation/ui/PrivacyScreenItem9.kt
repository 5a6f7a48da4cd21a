package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem9 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Item3 also uses PrivacySectionHighlight, but this call passes isPositive = true
        // explicitly. It introduces the bullets with intro.
        PrivacySectionHighlight(
            number = "15",
            title = "Your Rights",
            intro = "Users have the right to:",
            bulletPoints = listOf(
                "Access their personal data",
                "Request updates or corrections",
                "Request deletion (subject to legal retention requirements)",
                "Withdraw consent where applicable",
                "Opt out of marketing communication"
            ),
            isPositive = true
        )
    }
}
