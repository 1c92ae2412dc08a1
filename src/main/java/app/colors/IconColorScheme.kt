package app.colors

import androidx.compose.ui.graphics.Color

/**
 * All sixteen slots share the Color type, so swapping two in a positional call still compiles.
 */
data class IconColorScheme(
    val iconAccent: Color,
    val iconAccentThemed: Color,
    val iconContrast: Color,
    val iconContrastSecondary: Color,
    val iconContrastThemed: Color,
    val iconMedium: Color,
    val iconMediumAlpha: Color,
    val iconNegative: Color,
    val iconPositive: Color,
    val iconPrimary: Color,
    val iconPrimaryInvariably: Color,
    val iconSecondary: Color,
    val iconSecondaryAlpha: Color,
    val iconTertiary: Color,
    val iconTertiaryAlpha: Color,
    val iconWarning: Color,
)
