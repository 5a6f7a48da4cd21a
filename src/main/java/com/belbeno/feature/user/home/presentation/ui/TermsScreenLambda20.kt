/*
 * Supplies the lazy-list item for terms section 1, the introduction, giving TermsSection a number,
 * heading and a single body paragraph.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda20 {
    /**
     * The suffix 20 in the object's name does not match the section number, which comes only from
     * the "1" string.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "1",
            "Introduction",
            "Lumatalk is a digital social interaction platform that enables users to connect and communicate. Lumatalk provides technology-based facilitation only and does not guarantee outcomes, matches, relationships, or interactions of any kind."
        )
    }
}
