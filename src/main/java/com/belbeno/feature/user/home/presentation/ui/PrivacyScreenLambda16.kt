/*
 * Shows section "1", the introduction, as a description-only PrivacySection call.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda16 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      // The section number comes only from this string and not from the object's suffix, so
      // renumbering means editing the label here.
      PrivacySection(number = "1", title = "Introduction", description = "Belbeno is committed to protecting user privacy and safeguarding personal data. This Privacy Policy explains how we collect, use, store, protect, and share your information. By using the Belbeno platform, you agree to the practices described in this Privacy Policy.")
    }
}
