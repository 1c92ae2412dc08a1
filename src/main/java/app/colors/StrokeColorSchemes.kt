/*
 * Four builders fill a StrokeColorScheme with opaque defaults; they form two pairs in which each
 * pair differs only in strokePrimary, and any argument can be overridden by name.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * This matches createStrokeSchemeLight except for strokePrimary, which is 0xFFE3E3E3 here and
 * 0xFFE1E3E6 there; strokeAccentThemed and strokeContrast are both white.
 */
fun createStrokeScheme(
    strokeAccent: Color = Color(0xFF529EF4),
    strokeAccentThemed: Color = Color(0xFFFFFFFF),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeNegative: Color = Color(0xFFFF5C5C),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFFE3E3E3),
) = StrokeColorScheme(
    strokeAccent = strokeAccent,
    strokeAccentThemed = strokeAccentThemed,
    strokeContrast = strokeContrast,
    strokeNegative = strokeNegative,
    strokePositive = strokePositive,
    strokePrimary = strokePrimary,
)

/**
 * This matches createStrokeSchemeDark except for strokePrimary, which is 0xFF212121 here and
 * 0xFF2C2D2E there; here strokeAccentThemed repeats strokeAccent instead of being white.
 */
fun createStrokeSchemeAlt(
    strokeAccent: Color = Color(0xFF2688EB),
    strokeAccentThemed: Color = Color(0xFF2688EB),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeNegative: Color = Color(0xFFE64646),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFF212121),
) = StrokeColorScheme(
    strokeAccent = strokeAccent,
    strokeAccentThemed = strokeAccentThemed,
    strokeContrast = strokeContrast,
    strokeNegative = strokeNegative,
    strokePositive = strokePositive,
    strokePrimary = strokePrimary,
)

/**
 * All four builders share strokePositive 0xFF4BB34B and a white strokeContrast, so changing either
 * one means editing every default list.
 */
fun createStrokeSchemeLight(
    strokeAccent: Color = Color(0xFF529EF4),
    strokeAccentThemed: Color = Color(0xFFFFFFFF),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeNegative: Color = Color(0xFFFF5C5C),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFFE1E3E6),
) = StrokeColorScheme(
    strokeAccent = strokeAccent,
    strokeAccentThemed = strokeAccentThemed,
    strokeContrast = strokeContrast,
    strokeNegative = strokeNegative,
    strokePositive = strokePositive,
    strokePrimary = strokePrimary,
)

/**
 * Arguments go to the constructor by name, one to one, so reordering the parameters here does not
 * change which field gets which color.
 */
fun createStrokeSchemeDark(
    strokeAccent: Color = Color(0xFF2688EB),
    strokeAccentThemed: Color = Color(0xFF2688EB),
    strokeContrast: Color = Color(0xFFFFFFFF),
    strokeNegative: Color = Color(0xFFE64646),
    strokePositive: Color = Color(0xFF4BB34B),
    strokePrimary: Color = Color(0xFF2C2D2E),
) = StrokeColorScheme(
    strokeAccent = strokeAccent,
    strokeAccentThemed = strokeAccentThemed,
    strokeContrast = strokeContrast,
    strokeNegative = strokeNegative,
    strokePositive = strokePositive,
    strokePrimary = strokePrimary,
)
