/*
 * Adapts the back callback into a composable that draws EchoBackButton wired to it.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable
import com.belbeno.core.ui.components.EchoBackButton

internal class ConnectScreenBackButton(private val onNavigateBack: () -> Unit) {
    @Composable
    operator fun invoke() {
            EchoBackButton(onNavigateBack)
    }
}
