/*
 * Shows section "19", International Data Processing, as a description-only PrivacySection call;
 * the wording is a fixed literal, so any change means editing this string.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda14 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      PrivacySection(number = "19", title = "International Data Processing", description = "If applicable, your data may be processed or stored outside your geographic location. Appropriate safeguards are applied to ensure protection.")
    }
}
