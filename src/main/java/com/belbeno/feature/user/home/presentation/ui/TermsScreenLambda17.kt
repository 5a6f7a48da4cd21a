/*
 * Supplies the lazy-list item for terms section 21, on privacy and data usage, as a number,
 * heading and single body paragraph given to TermsSection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda17 {
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "21",
            "Privacy & Data Usage",
            "Use of the Platform is governed by the Lumatalk Privacy Policy, covering data collection, storage & security, usage, user rights, and legal compliance."
        )
    }
}
