/*
 * Supplies the lazy-list item for terms section 22, on updates to the terms, passing number,
 * heading and one body paragraph to TermsSection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda18 {
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "22",
            "Updates to Terms",
            "Lumatalk may modify these Terms at any time. Continued use of the Platform constitutes acceptance of updated Terms."
        )
    }
}
