/*
 * Renders the "Privacy Policy" row inside a lazy list item by passing the lock icon, the label and
 * onNavigateToPrivacy to LegalLinkItem.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.icons.EchoIcons

internal class PrivacyLinkItem(private val onNavigateToPrivacy: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        LegalLinkItem(EchoIcons.lock, "Privacy Policy", onNavigateToPrivacy)
    }
}
