/*
 * Shows section "18", Children's Privacy, through PrivacySection with only a description, so the
 * bullets and footer arguments are left out.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda13 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      PrivacySection(number = "18", title = "Children's Privacy", description = "Belbeno is intended strictly for users aged 18 and above. We do not knowingly collect data from children.")
    }
}
