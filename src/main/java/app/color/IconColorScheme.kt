package app.color

import androidx.compose.ui.graphics.Color

/**
 * Every field is a Color, so swapped positional arguments still compile; pass them by name.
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
)
