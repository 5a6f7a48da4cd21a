/*
 * Supplies the lazy-list item for terms section 2, on eligibility and the 18-plus age rule,
 * passing three bullet points via the named bulletPoints argument and leaving TermsSection's
 * body-text parameter at its default.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda21 {
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "2",
            "User Eligibility & Age Requirement",
            bulletPoints = listOf(
                "Users must be 18 years of age or older.",
                "By using the Platform, you affirm that you meet the legal age requirement.",
                "Lumatalk reserves the right to restrict or terminate access for age-related violations."
            )
        )
    }
}
