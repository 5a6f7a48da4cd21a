/*
 * Renders the "Contact Us" row inside a lazy list item by passing the headset icon, the label and
 * onNavigateToContact to LegalLinkItem.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.icons.EchoIcons

internal class ContactLinkItem(private val onNavigateToContact: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        LegalLinkItem(EchoIcons.headset, "Contact Us", onNavigateToContact)
    }
}
