/*
 * Wraps content in a MaterialTheme whose light colour scheme maps the app palette to Material
 * roles and whose typography is the Material default with only the font family replaced by Inter.
 */
package com.belbeno.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The app's theme: Material 3 with the palette of ColorKt.kt and the Inter font family.
 */
@Composable
fun BelbeNoTheme(content: @Composable () -> Unit) {
    // Called on every composition of the theme, and whatever it returns is applied to all fifteen
    // text styles below.
    val inter = loadInterFontFamily()
    val base = Typography()
    // Keeps each default style's size, weight and spacing and swaps only the font family, so
    // base.bodyMedium keeps its size but renders in Inter.
    fun TextStyle.inter() = copy(fontFamily = inter)
    // Colour roles not named here keep the lightColorScheme defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = LoginButtonDark,
            onPrimary = White,
            secondary = SecondaryOrange,
            onSecondary = White,
            tertiary = AccentTeal,
            background = BackgroundCream,
            onBackground = LoginDarkGreenText,
            surface = White,
            onSurface = LoginDarkGreenText,
            surfaceVariant = GreenBackgroundLight,
            outline = LoginStroke,
            error = Error,
            onError = White
        ),
        typography = Typography(
            displayLarge = base.displayLarge.inter(), displayMedium = base.displayMedium.inter(),
            displaySmall = base.displaySmall.inter(), headlineLarge = base.headlineLarge.inter(),
            headlineMedium = base.headlineMedium.inter(), headlineSmall = base.headlineSmall.inter(),
            titleLarge = base.titleLarge.inter(), titleMedium = base.titleMedium.inter(),
            titleSmall = base.titleSmall.inter(), bodyLarge = base.bodyLarge.inter(),
            bodyMedium = base.bodyMedium.inter(), bodySmall = base.bodySmall.inter(),
            labelLarge = base.labelLarge.inter(), labelMedium = base.labelMedium.inter(),
            labelSmall = base.labelSmall.inter()
        ),
        content = content
    )
}
