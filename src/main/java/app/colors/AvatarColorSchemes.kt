/*
 * Four builders each wrap two colors, a translucent black and a translucent white, in an
 * AvatarColorScheme, and callers can override either one by name.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Color(0, 0, 0, 153) is black at alpha 153 of 255, about 60 percent; 0xD8FFFFFF puts alpha 0xD8
 * (216) in front of white RGB.
 */
fun createAvatarScheme(
    avatarOverlay: Color = Color(0, 0, 0, 153),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createDefaultAvatarScheme(
    avatarOverlay: Color = Color(0, 0, 0, 153),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

/**
 * Color(255, 255, 255, 216) equals 0xD8FFFFFF, so all four builders give equal schemes when called
 * with no arguments.
 */
fun createLightAvatarScheme(
    avatarOverlay: Color = Color(0, 0, 0, 153),
    avatarOverlayInverseAlpha: Color = Color(255, 255, 255, 216)
) = AvatarColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createLightAvatarSchemeAlt(
    avatarOverlay: Color = Color(0, 0, 0, 153),
    avatarOverlayInverseAlpha: Color = Color(255, 255, 255, 216)
) = AvatarColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)
