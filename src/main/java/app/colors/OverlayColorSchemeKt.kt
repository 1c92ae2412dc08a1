/*
 * Four factories build an OverlayColorScheme by forwarding two colors unchanged. Every one of them
 * defaults to the same pair of colors, written in two different ways.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public fun createOverlayColorScheme(
    overlayPrimary: Color = Color(0x66000000),
    overlaySecondary: Color = Color(0x44000000)
): OverlayColorScheme = OverlayColorScheme(
    overlayPrimary = overlayPrimary,
    overlaySecondary = overlaySecondary
)

public fun createOverlayColorSchemeAlt(
    overlayPrimary: Color = Color(0x66000000),
    overlaySecondary: Color = Color(0x44000000)
): OverlayColorScheme = OverlayColorScheme(
    overlayPrimary = overlayPrimary,
    overlaySecondary = overlaySecondary
)

/**
 * The red, green, blue, alpha form matches the hex defaults above. Alpha 102 is 0x66 and alpha 68
 * is 0x44 over black, so Color(0, 0, 0, 102) equals Color(0x66000000).
 */
public fun createOverlayColorSchemeSecondary(
    overlayPrimary: Color = Color(0, 0, 0, 102),
    overlaySecondary: Color = Color(0, 0, 0, 68)
): OverlayColorScheme = OverlayColorScheme(
    overlayPrimary = overlayPrimary,
    overlaySecondary = overlaySecondary
)

public fun createOverlayColorSchemeTertiary(
    overlayPrimary: Color = Color(0, 0, 0, 102),
    overlaySecondary: Color = Color(0, 0, 0, 68)
): OverlayColorScheme = OverlayColorScheme(
    overlayPrimary = overlayPrimary,
    overlaySecondary = overlaySecondary
)
