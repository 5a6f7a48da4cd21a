package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem6 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // No bullets are passed, so the whole section is one description paragraph.
        // Content changes go into that string.
        PrivacySection(
            number = "12",
            title = "Third-Party Service Providers",
            description = "Voxora may engage trusted third-party providers for certain services. These providers may process data only for the purpose of delivering services to Voxora. We are not responsible for their independent privacy practices."
        )
    }
}
