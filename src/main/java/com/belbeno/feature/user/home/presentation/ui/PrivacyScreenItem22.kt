/*
 * Renders privacy-policy section "7" as a lazy list item through PrivacySection, with fixed text.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem22 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The description ends with a colon and introduces the bullets, so each new bullet should
        // name one basis that completes that sentence.
        PrivacySection(
            number = "7",
            title = "Legal Basis for Processing Data",
            bullets = listOf(
                "User consent",
                "Contractual necessity",
                "Legal and regulatory obligations",
                "Legitimate business interests"
            ),
            description = "We process data based on:"
        )
    }
}
