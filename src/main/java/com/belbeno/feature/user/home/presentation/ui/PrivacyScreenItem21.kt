package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem21 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Section "6" passes bullets without a description, so its list has no introductory
        // sentence, unlike sections "5" and "7".
        PrivacySection(
            number = "6",
            title = "How We Use Your Information",
            bullets = listOf(
                "Account creation and management",
                "Delivery and enhancement of services",
                "Customer support and issue resolution",
                "Security monitoring and fraud prevention",
                "Compliance with legal and regulatory requirements"
            )
        )
    }
}
