package com.belbeno.belbeno

import androidx.compose.runtime.Composable

/**
 * Local preview composable.
 * This mimics the main app entry point without DI.
 */
@Composable
fun MainAppPreview() {
    // Preview mode - no Hilt ViewModels
    MainNavigationPreview()
}
