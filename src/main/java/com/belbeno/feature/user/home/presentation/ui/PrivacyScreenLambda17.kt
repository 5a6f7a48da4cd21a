/*
 * Shows section "2", on the scope of the privacy policy, through a PrivacySection call with one
 * description string.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda17 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      // The number is a string literal and is not derived from any list position.
      PrivacySection(number = "2", title = "Scope of This Privacy Policy", description = "This Privacy Policy applies to the Belbeno mobile application, website, and related services. It does not apply to external websites or third-party platforms, which are governed by their own privacy practices.")
    }
}
