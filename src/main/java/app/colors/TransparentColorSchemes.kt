/*
 * Four factories build TransparentColorScheme values. In each, the active default has twice the
 * alpha of the hover default, 20 against 10 out of 255.
 */
package app.colors

import androidx.compose.ui.graphics.Color

fun createPrimaryTransparentColors(
    transparent: Color = Color(0x00000000),
    transparentActive: Color = Color(0, 0, 0, 20),
    transparentHover: Color = Color(0, 0, 0, 10),
) = TransparentColorScheme(transparent, transparentActive, transparentHover)

fun createSecondaryTransparentColors(
    transparent: Color = Color(0x00000000),
    transparentActive: Color = Color(0, 0, 0, 20),
    transparentHover: Color = Color(0, 0, 0, 10),
) = TransparentColorScheme(transparent, transparentActive, transparentHover)

/**
 * Color.Unspecified is the Compose marker for no color, not transparent black. isSpecified is
 * false for it, which sets it apart from the Color(0x00000000) that the first two factories use.
 */
fun createTertiaryTransparentColors(
    transparent: Color = Color.Unspecified,
    transparentActive: Color = Color(255, 255, 255, 20),
    transparentHover: Color = Color(255, 255, 255, 10),
) = TransparentColorScheme(transparent, transparentActive, transparentHover)

/**
 * The active and hover defaults have red 0, green 16 and blue 61 rather than pure black, at the
 * same alphas of 20 and 10.
 */
fun createQuaternaryTransparentColors(
    transparent: Color = Color.Unspecified,
    transparentActive: Color = Color(0, 16, 61, 20),
    transparentHover: Color = Color(0, 16, 61, 10),
) = TransparentColorScheme(transparent, transparentActive, transparentHover)
