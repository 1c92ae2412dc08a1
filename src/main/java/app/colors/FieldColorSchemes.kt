/*
 * Four factories build FieldColorScheme values with defaults that a caller can override. Each
 * border default is translucent and is written either as hex 0xAARRGGBB or as red, green, blue and
 * alpha integers.
 */
package app.colors

import androidx.compose.ui.graphics.Color

fun createPrimaryFieldColors(
    fieldBackground: Color = Color(0xFF1B1B1B),
    fieldBorderAlpha: Color = Color(0x23FFFFFF),
) = FieldColorScheme(fieldBackground, fieldBorderAlpha)

fun createSecondaryFieldColors(
    fieldBackground: Color = Color(0xFFEBEBEB),
    fieldBorderAlpha: Color = Color(0x1E000000),
) = FieldColorScheme(fieldBackground, fieldBorderAlpha)

/**
 * Color(255, 255, 255, 30) is white at alpha 30 of 255, about 12%. This is the same alpha as
 * 0x1E000000 in the secondary factory and Color(0, 0, 0, 30) in the quaternary one.
 */
fun createTertiaryFieldColors(
    fieldBackground: Color = Color(0xFF232324),
    fieldBorderAlpha: Color = Color(255, 255, 255, 30),
) = FieldColorScheme(fieldBackground, fieldBorderAlpha)

fun createQuaternaryFieldColors(
    fieldBackground: Color = Color(0xFFF2F3F5),
    fieldBorderAlpha: Color = Color(0, 0, 0, 30),
) = FieldColorScheme(fieldBackground, fieldBorderAlpha)
