package com.belbeno.feature.calling.presentation.pip

import android.app.Activity
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

/**
 * Applies the color scheme's background to the status bar and uses dark
 * status bar icons unless the dark theme is active.
 */
@Composable
fun StatusBarEffect(
    view: View,
    colorScheme: androidx.compose.material3.ColorScheme,
    isDark: Boolean
) {
    // SideEffect runs after every successful recomposition, so the window always picks up the
    // latest background and theme.
    SideEffect {
        // Requires the view's context to be the Activity itself; a wrapped context fails this
        // cast.
        val activity = view.context as Activity
        val window = activity.window
        
        // Solid background color from the current scheme
        window.statusBarColor = colorScheme.background.toArgb()
        
        // Dark icons on a light theme, light icons on a dark theme
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = !isDark
        }
    }
}
