/*
 * Two factories fill all fifteen IconColorScheme fields by name from defaulted parameters, so a
 * caller overrides any subset and keeps the rest. The constructor has no defaults of its own, so a
 * field added to IconColorScheme must be added to both factories here. They differ only in their
 * default values.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * Defaults mix two alpha styles: Color(r, g, b, a) takes alpha out of 255, so 109 gives about 0.43
 * and 76 about 0.30, while copy(alpha = 0.66f) keeps the base RGB and replaces only the alpha.
 */
fun createIconColorScheme(
	iconAccent: Color = Color(0xFF529EF4),
	iconAccentThemed: Color = Color(0xFFFFFFFF),
	iconContrast: Color = Color(0xFFFFFFFF),
	iconContrastSecondary: Color = Color(0xFFF2F3F5),
	iconContrastThemed: Color = Color(0xFF000000),
	iconMedium: Color = Color(0xFFB0B1B6),
	iconMediumAlpha: Color = Color(0xFFF1F7FF).copy(alpha = 0.66f),
	iconNegative: Color = Color(0xFFFF5C5C),
	iconPositive: Color = Color(0xFF4BB34B),
	iconPrimary: Color = Color(0xFFE1E3E6),
	iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
	iconSecondary: Color = Color(0xFF76787A),
	iconSecondaryAlpha: Color = Color(0, 0, 0, 109),
	iconTertiary: Color = Color(0xFF5D5F61),
	iconTertiaryAlpha: Color = Color(255, 255, 255, 76),
): IconColorScheme {
	return IconColorScheme(
		iconAccent = iconAccent,
		iconAccentThemed = iconAccentThemed,
		iconContrast = iconContrast,
		iconContrastSecondary = iconContrastSecondary,
		iconContrastThemed = iconContrastThemed,
		iconMedium = iconMedium,
		iconMediumAlpha = iconMediumAlpha,
		iconNegative = iconNegative,
		iconPositive = iconPositive,
		iconPrimary = iconPrimary,
		iconPrimaryInvariably = iconPrimaryInvariably,
		iconSecondary = iconSecondary,
		iconSecondaryAlpha = iconSecondaryAlpha,
		iconTertiary = iconTertiary,
		iconTertiaryAlpha = iconTertiaryAlpha,
	)
}

/**
 * Here iconSecondaryAlpha's 91 of 255 is about 0.36 opacity; iconContrast, iconContrastSecondary,
 * iconPositive and iconPrimaryInvariably have the same defaults as in createIconColorScheme.
 */
fun createIconColorSchemeDefaults(
	iconAccent: Color = Color(0xFF2688EB),
	iconAccentThemed: Color = Color(0xFF2688EB),
	iconContrast: Color = Color(0xFFFFFFFF),
	iconContrastSecondary: Color = Color(0xFFF2F3F5),
	iconContrastThemed: Color = Color(0xFFFFFFFF),
	iconMedium: Color = Color(0xFF818C99),
	iconMediumAlpha: Color = Color(0xFF000000).copy(alpha = 0.48f),
	iconNegative: Color = Color(0xFFE64646),
	iconPositive: Color = Color(0xFF4BB34B),
	iconPrimary: Color = Color(0xFF2C2D2E),
	iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
	iconSecondary: Color = Color(0xFF99A2AD),
	iconSecondaryAlpha: Color = Color(0, 0, 0, 91),
	iconTertiary: Color = Color(0xFFB8C1CC),
	iconTertiaryAlpha: Color = Color(0xFF000000).copy(alpha = 0.24f),
): IconColorScheme {
	return IconColorScheme(
		iconAccent = iconAccent,
		iconAccentThemed = iconAccentThemed,
		iconContrast = iconContrast,
		iconContrastSecondary = iconContrastSecondary,
		iconContrastThemed = iconContrastThemed,
		iconMedium = iconMedium,
		iconMediumAlpha = iconMediumAlpha,
		iconNegative = iconNegative,
		iconPositive = iconPositive,
		iconPrimary = iconPrimary,
		iconPrimaryInvariably = iconPrimaryInvariably,
		iconSecondary = iconSecondary,
		iconSecondaryAlpha = iconSecondaryAlpha,
		iconTertiary = iconTertiary,
		iconTertiaryAlpha = iconTertiaryAlpha,
	)
}
