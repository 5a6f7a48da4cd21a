/*
 * Shows privacy-policy section "17", on compliance with data protection laws, through one
 * PrivacySection call with a description and three bullets.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The inline operator invoke lets callers write PrivacyScreenLambda11(scope) as if the object were
 * a function.
 */
internal object PrivacyScreenLambda11 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      PrivacySection(number = "17", title = "Compliance with Data Protection Laws", description = "Belbeno follows applicable data protection regulations, including:", bullets = listOf("Information Technology Act, 2000", "Relevant Indian data protection guidelines", "Intermediary obligations where applicable"))
    }
}
