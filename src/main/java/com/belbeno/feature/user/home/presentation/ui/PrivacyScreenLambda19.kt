/*
 * Shows section "4", on data analysis, quality improvement and marketing, through PrivacySection;
 * it is the only call among these sections that passes a footer.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda19 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      // The three bullets follow the lead-in description, and the footer holds the opt-out note.
      PrivacySection(number = "4", title = "Data Analysis, Quality Improvement & Marketing", description = "We may analyze collected data to:", bullets = listOf("Improve features, usability, and overall user experience", "Increase app stability and performance", "Understand usage patterns and engagement levels"), footer = "Limited marketing or promotional communication may be sent where legally permitted. Users may opt out of such communications at any time.")
    }
}
