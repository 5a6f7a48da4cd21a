/*
 * Supplies the lazy-list item for terms section 20, on IT Act compliance, passing its number,
 * heading and one body paragraph positionally to TermsSection.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda16 {
    /**
     * The section number is a literal string, not derived from this item's position in the list.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "20",
            "IT Act (India) Compliance",
            "Lumatalk complies with the Information Technology Act, 2000 and acts as an intermediary. Lumatalk claims protection under Section 79 (Safe Harbour) and may remove violating content upon receiving lawful notice."
        )
    }
}
