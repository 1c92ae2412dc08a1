/*
 * Four factories build an IconColorScheme from sixteen color parameters, passing each one straight
 * to the constructor by name, so the factories differ only in their default values. The last
 * parameter, iconPrimaryAlpha, is what fills the scheme's iconWarning field, so a caller who wants
 * to override the warning color must pass it under that parameter name. The defaults mix
 * Color(0xAARRGGBB) literals with Color(red, green, blue, alpha) calls, whose alpha runs from 0 to
 * 255.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * In these base defaults, iconPositive 0xFF4BB34B and a white iconContrast recur unchanged in all
 * four factories. iconNegative 0xFFFF5C5C and the warning color 0xFFEDB055 are shared only with
 * the Secondary factory.
 */
public fun createIconColorScheme(
    iconAccent: Color = Color(0xFF529EF4),
    iconAccentThemed: Color = Color(0xFFFFFFFF),
    iconContrast: Color = Color(0xFFFFFFFF),
    iconContrastSecondary: Color = Color(0xFFF3F3F3),
    iconContrastThemed: Color = Color(0xFF000000),
    iconMedium: Color = Color(0xFFB1B1B1),
    iconMediumAlpha: Color = Color(0xA8F6F6F6),
    iconNegative: Color = Color(0xFFFF5C5C),
    iconPositive: Color = Color(0xFF4BB34B),
    iconPrimary: Color = Color(0xFFE3E3E3),
    iconPrimaryInvariably: Color = Color(0xFF212121),
    iconSecondary: Color = Color(0xFF787878),
    iconSecondaryAlpha: Color = Color(0x6DF6F6F6),
    iconTertiary: Color = Color(0xFF5F5F5F),
    iconTertiaryAlpha: Color = Color(0x4CFFFFFF),
    iconPrimaryAlpha: Color = Color(0xFFEDB055)
): IconColorScheme = IconColorScheme(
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
    iconWarning = iconPrimaryAlpha
)

/**
 * The Alt defaults set iconAccentThemed equal to iconAccent and iconPrimary equal to
 * iconPrimaryInvariably. In this variant each of those pairs therefore resolves to one color
 * unless a caller overrides one side. iconPrimaryInvariably keeps the base factory's 0xFF212121.
 */
public fun createIconColorSchemeAlt(
    iconAccent: Color = Color(0xFF2688EB),
    iconAccentThemed: Color = Color(0xFF2688EB),
    iconContrast: Color = Color(0xFFFFFFFF),
    iconContrastSecondary: Color = Color(0xFFF3F3F3),
    iconContrastThemed: Color = Color(0xFFFFFFFF),
    iconMedium: Color = Color(0xFF8A8A8A),
    iconMediumAlpha: Color = Color(0x7A000000),
    iconNegative: Color = Color(0xFFE64646),
    iconPositive: Color = Color(0xFF4BB34B),
    iconPrimary: Color = Color(0xFF212121),
    iconPrimaryInvariably: Color = Color(0xFF212121),
    iconSecondary: Color = Color(0xFFA3A3A3),
    iconSecondaryAlpha: Color = Color(0x5B000000),
    iconTertiary: Color = Color(0xFFC2C2C2),
    iconTertiaryAlpha: Color = Color(0x3D000000),
    iconPrimaryAlpha: Color = Color(0xFFF8A01C)
): IconColorScheme = IconColorScheme(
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
    iconWarning = iconPrimaryAlpha
)

/**
 * In the Secondary defaults, alphas 168 and 109 equal 0xA8 and 0x6D. These match the alpha of the
 * base factory's iconMediumAlpha and iconSecondaryAlpha, but over a different RGB. Color(255, 255,
 * 255, 76) is exactly the base iconTertiaryAlpha 0x4CFFFFFF, since 76 is 0x4C.
 */
public fun createIconColorSchemeSecondary(
    iconAccent: Color = Color(0xFF529EF4),
    iconAccentThemed: Color = Color(0xFFFFFFFF),
    iconContrast: Color = Color(0xFFFFFFFF),
    iconContrastSecondary: Color = Color(0xFFF2F3F5),
    iconContrastThemed: Color = Color(0xFF000000),
    iconMedium: Color = Color(0xFFB0B1B6),
    iconMediumAlpha: Color = Color(241, 247, 255, 168),
    iconNegative: Color = Color(0xFFFF5C5C),
    iconPositive: Color = Color(0xFF4BB34B),
    iconPrimary: Color = Color(0xFFE1E3E6),
    iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
    iconSecondary: Color = Color(0xFF76787A),
    iconSecondaryAlpha: Color = Color(241, 247, 255, 109),
    iconTertiary: Color = Color(0xFF5D5F61),
    iconTertiaryAlpha: Color = Color(255, 255, 255, 76),
    iconPrimaryAlpha: Color = Color(0xFFEDB055)
): IconColorScheme = IconColorScheme(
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
    iconWarning = iconPrimaryAlpha
)

/**
 * The Tertiary defaults repeat the Alt pattern, with iconAccentThemed matching iconAccent and
 * iconPrimary matching iconPrimaryInvariably; here that primary color is 0xFF2C2D2E, as in the
 * Secondary factory. Its three black alpha colors, with alphas 122, 91 and 61, exactly equal Alt's
 * 0x7A000000, 0x5B000000 and 0x3D000000.
 */
public fun createIconColorSchemeTertiary(
    iconAccent: Color = Color(0xFF2688EB),
    iconAccentThemed: Color = Color(0xFF2688EB),
    iconContrast: Color = Color(0xFFFFFFFF),
    iconContrastSecondary: Color = Color(0xFFF2F3F5),
    iconContrastThemed: Color = Color(0xFFFFFFFF),
    iconMedium: Color = Color(0xFF818C99),
    iconMediumAlpha: Color = Color(0, 0, 0, 122),
    iconNegative: Color = Color(0xFFE64646),
    iconPositive: Color = Color(0xFF4BB34B),
    iconPrimary: Color = Color(0xFF2C2D2E),
    iconPrimaryInvariably: Color = Color(0xFF2C2D2E),
    iconSecondary: Color = Color(0xFF99A2AD),
    iconSecondaryAlpha: Color = Color(0, 0, 0, 91),
    iconTertiary: Color = Color(0xFFB8C1CC),
    iconTertiaryAlpha: Color = Color(0, 0, 0, 61),
    iconPrimaryAlpha: Color = Color(0xFFF8A01C)
): IconColorScheme = IconColorScheme(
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
    iconWarning = iconPrimaryAlpha
)
