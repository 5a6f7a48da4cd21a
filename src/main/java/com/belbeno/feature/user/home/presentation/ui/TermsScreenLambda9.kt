package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda9 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Section 14 passes bullet points but no subtitle, so TermsSection must give subtitle a default value
        // for this call to compile.
        TermsSection(
            number = "14",
            title = "User-Generated Content",
            bulletPoints = listOf(
                "Users retain ownership of content they create.",
                "By posting content, users grant Nimbusly the right to store, display, distribute, and moderate such content.",
                "Nimbusly may remove content that violates policies or applicable laws.",
            ),
        )
    }
}
