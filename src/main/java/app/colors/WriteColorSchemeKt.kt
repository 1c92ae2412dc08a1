/*
 * Four factories build a WriteColorScheme by forwarding four colors unchanged. They differ only in
 * their defaults, and an argument passed for any parameter replaces that default.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * The base defaults give writeBarInputBackground and writeBarInputBorder the same 0xFF262626, so
 * both fields hold one color unless a caller overrides one of them. The border alpha is white at
 * 0x14, which is 20 of 255.
 */
public fun createWriteColorScheme(
    writeBarIcon: Color = Color(0xFF529EF4),
    writeBarInputBackground: Color = Color(0xFF262626),
    writeBarInputBorder: Color = Color(0xFF262626),
    writeBarInputBorderAlpha: Color = Color(0x14FFFFFF)
): WriteColorScheme = WriteColorScheme(
    writeBarIcon = writeBarIcon,
    writeBarInputBackground = writeBarInputBackground,
    writeBarInputBorder = writeBarInputBorder,
    writeBarInputBorderAlpha = writeBarInputBorderAlpha
)

public fun createWriteColorSchemeAlt(
    writeBarIcon: Color = Color(0xFF3F8AE0),
    writeBarInputBackground: Color = Color(0xFFF3F3F3),
    writeBarInputBorder: Color = Color(0xFFEBEBEB),
    writeBarInputBorderAlpha: Color = Color(0x14000000)
): WriteColorScheme = WriteColorScheme(
    writeBarIcon = writeBarIcon,
    writeBarInputBackground = writeBarInputBackground,
    writeBarInputBorder = writeBarInputBorder,
    writeBarInputBorderAlpha = writeBarInputBorderAlpha
)

/**
 * As in the base factory, the background and border share one default, 0xFF2C2D2E. The Alt and
 * Tertiary factories instead give the border a color of its own.
 */
public fun createWriteColorSchemeSecondary(
    writeBarIcon: Color = Color(0xFF76787A),
    writeBarInputBackground: Color = Color(0xFF2C2D2E),
    writeBarInputBorder: Color = Color(0xFF2C2D2E),
    writeBarInputBorderAlpha: Color = Color(255, 255, 255, 204)
): WriteColorScheme = WriteColorScheme(
    writeBarIcon = writeBarIcon,
    writeBarInputBackground = writeBarInputBackground,
    writeBarInputBorder = writeBarInputBorder,
    writeBarInputBorderAlpha = writeBarInputBorderAlpha
)

/**
 * Color(0, 0, 0, 20) equals the Alt factory's 0x14000000, because alpha 20 is 0x14.
 */
public fun createWriteColorSchemeTertiary(
    writeBarIcon: Color = Color(0xFF3F8AE0),
    writeBarInputBackground: Color = Color(0xFFF2F3F5),
    writeBarInputBorder: Color = Color(0xFFE1E3E6),
    writeBarInputBorderAlpha: Color = Color(0, 0, 0, 20)
): WriteColorScheme = WriteColorScheme(
    writeBarIcon = writeBarIcon,
    writeBarInputBackground = writeBarInputBackground,
    writeBarInputBorder = writeBarInputBorder,
    writeBarInputBorderAlpha = writeBarInputBorderAlpha
)
