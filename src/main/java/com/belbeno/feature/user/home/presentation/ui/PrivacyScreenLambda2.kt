/*
 * Shows section "8", on data retention, through PrivacySection; its description ends in a colon
 * that leads into three bullets giving reasons retention may be extended.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda2 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      PrivacySection(number = "8", title = "Data Retention & Legal Requirements", description = "We retain personal data only for as long as necessary. Retention may be extended when required for:", bullets = listOf("Applicable laws", "Compliance or regulatory obligations", "Dispute resolution, fraud prevention, or enforcement"))
    }
}
