/*
 * Shows EchoIcons.Filter, described as "Filters", centred in whatever space its parent gives.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText

internal object ComposableSingletonsUserHomeScreenKt13 {
    @Composable
    fun invoke() {
        // The Box takes the parent's maximum size while the icon keeps its 24 dp size, so
        // Alignment.Center splits the spare space evenly on every side.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(EchoIcons.Filter, "Filters", Modifier.size(24.dp), tint = loginDarkGreenText)
        }
    }
}
