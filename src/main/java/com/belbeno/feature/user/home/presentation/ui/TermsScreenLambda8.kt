/*
 * Renders section 13, the license grant, as one lazy-list item with a number, title and subtitle.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda8 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The subtitle is one long string, and no line breaks are added here.
        TermsSection(
            number = "13",
            title = "License Grant",
            subtitle = "Users are granted a limited, non-exclusive, non-transferable, revocable license to use the Platform for personal purposes.",
        )
    }
}
