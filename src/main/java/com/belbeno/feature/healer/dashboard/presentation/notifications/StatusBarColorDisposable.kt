package com.belbeno.feature.healer.dashboard.presentation.notifications

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * On dispose, the status bar is restored to originalColor only when both originalColor and window
 * are non-null; otherwise nothing changes.
 */
class StatusBarColorDisposable(
    private val originalColor: Int?,
    private val window: Window?
) : DisposableEffectResult {
    override fun dispose() {
        if (originalColor != null && window != null) {
            window.statusBarColor = originalColor
        }
    }
}
