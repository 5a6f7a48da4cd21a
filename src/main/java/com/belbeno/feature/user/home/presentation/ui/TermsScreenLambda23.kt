/*
 * Supplies the lazy-list item for terms section 4, on user accounts, through
 * TermsSectionWithSubsections rather than TermsSection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda23 {
    /**
     * Each subsection is a Pair built with to, heading first and text second. The 4.1 to 4.3
     * numbers are part of the heading strings, so reordering the list would not renumber them.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSectionWithSubsections(
            "4",
            "User Accounts",
            listOf(
                "4.1 Account Creation" to "Users must provide accurate, complete, and up-to-date information during registration.",
                "4.2 Account Security" to "Users are solely responsible for protecting their login credentials. Lumatalk is not responsible for unauthorized access due to user negligence.",
                "4.3 Account Termination" to "Lumatalk may suspend or terminate accounts for violations of these Terms. Users may voluntarily request account deletion by contacting customer support."
            )
        )
    }
}
