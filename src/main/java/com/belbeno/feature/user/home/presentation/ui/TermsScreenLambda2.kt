/*
 * Supplies the lazy-list item for terms section 7, on refunds and billing disputes, passing its
 * body as three bullet points through TermsSection's named bulletPoints argument.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda2 {
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "7",
            "Refunds & Billing Disputes",
            bulletPoints = listOf(
                "Users must provide valid transaction details when contacting support.",
                "All disputes are reviewed individually.",
                "Resolution timelines may vary depending on the complexity of the case."
            )
        )
    }
}
