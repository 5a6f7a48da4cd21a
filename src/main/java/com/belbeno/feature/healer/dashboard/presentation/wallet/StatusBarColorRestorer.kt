/*
 * Cleanup for a Compose effect that puts a saved status bar color back on the window when the
 * effect is disposed.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

class StatusBarColorRestorer(
    private val originalColor: Int?,
    private val window: Window?
) : DisposableEffectResult {
    override fun dispose() {
        // With no saved color, the window keeps its current color.
        if (originalColor != null) {
            window?.statusBarColor = originalColor
        }
    }
}
