package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenItem5 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // description holds the introductory sentence and bullets holds only the conditions. New
        // list items should be phrased to complete that sentence.
        PrivacySection(
            number = "11",
            title = "Data Sharing & Disclosure",
            bullets = listOf(
                "Required by law, regulation, or court order",
                "Necessary for legitimate service operations",
                "Needed for fraud prevention, safety, or enforcement actions"
            ),
            description = "Your personal data is never sold or rented. It may be shared only when:"
        )
    }
}
