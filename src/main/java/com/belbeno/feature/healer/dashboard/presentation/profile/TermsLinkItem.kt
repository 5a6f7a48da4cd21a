/*
 * Renders the "Terms & Conditions" row inside a lazy list item by passing the description icon,
 * the label and onNavigateToTerms to LegalLinkItem.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.icons.EchoIcons

internal class TermsLinkItem(private val onNavigateToTerms: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        LegalLinkItem(EchoIcons.description, "Terms & Conditions", onNavigateToTerms)
    }
}
