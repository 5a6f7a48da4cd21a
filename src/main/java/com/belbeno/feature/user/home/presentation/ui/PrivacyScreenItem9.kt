package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem9 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Item3 also uses PrivacySectionHighlight, but this call passes isHighlight = true
        // explicitly. It introduces the bullets with description, not leadBullet.
        PrivacySectionHighlight(
            number = "15",
            title = "Your Rights",
            description = "Users have the right to:",
            bullets = listOf(
                "Access their personal data",
                "Request updates or corrections",
                "Request deletion (subject to legal retention requirements)",
                "Withdraw consent where applicable",
                "Opt out of marketing communication"
            ),
            isHighlight = true
        )
    }
}
