/*
 * Draws the fixed text "Logout" in the theme colour white; callers must pass a RowScope to invoke
 * it.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.theme.white

internal object ComposableSingletonsUserHomeScreenKt1 {
    @Composable
    fun invoke(RowScope: RowScope) {
        Text("Logout", color = white)
    }
}
