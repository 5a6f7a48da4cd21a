/*
 * Shows section "20", on changes to the privacy policy, as a description-only PrivacySection call
 * with the same named-argument shape as sections 18 and 19.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda15 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      PrivacySection(number = "20", title = "Changes to This Privacy Policy", description = "This Privacy Policy may be updated periodically. Continued use of the platform constitutes acceptance of the updated policy.")
    }
}
