/*
 * Renders section 8, the prohibited conduct rules, as one lazy-list item in warning style, with an
 * intro line and bullet points.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda3 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Uses the warning variant rather than TermsSection; the five bullet strings follow the
        // intro, and the number is passed as the text "8".
        TermsSectionWarning(
            number = "8",
            title = "Prohibited User Conduct",
            intro = "Users must not engage in:",
            bulletPoints = listOf(
                "Illegal, abusive, threatening, harassing, or harmful behavior",
                "Sharing explicit, offensive, fraudulent, or misleading content",
                "Impersonation or identity misrepresentation",
                "Scams, exploitation, or manipulation of other users",
                "Hacking, reverse engineering, or misuse of the Platform",
            ),
        )
    }
}
