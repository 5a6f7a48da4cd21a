/*
 * Renders privacy-policy section "14" as a lazy list item through PrivacySection, with fixed text.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem8 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The description "Users must:" introduces the bullets, so each bullet starts with a verb
        // that completes that sentence.
        PrivacySection(
            number = "14",
            title = "User Responsibilities",
            bullets = listOf(
                "Provide accurate and lawful information",
                "Keep account credentials secure",
                "Use the platform responsibly and in compliance with applicable laws"
            ),
            description = "Users must:"
        )
    }
}
