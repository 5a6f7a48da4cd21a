/*
 * Supplies the lazy-list item for terms section 3, on user verification, passing two bullet points
 * through the named bulletPoints argument and leaving TermsSection's body-text parameter at its
 * default.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda22 {
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "3",
            "User Verification",
            bulletPoints = listOf(
                "Lumatalk may request identity, age, or account verification.",
                "Failure to provide accurate and complete verification details may result in restricted access or account termination."
            )
        )
    }
}
