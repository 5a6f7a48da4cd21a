package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composable

/**
 * A callable that draws nothing, for a slot that requires non-null content.
 */
internal object ComposableSingletonsUserHomeScreenKt10 {
    @Composable
    fun invoke() {
        // Empty slot content: nothing is drawn here.
    }
}
