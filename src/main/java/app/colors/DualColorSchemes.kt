/*
 * Four builders return a DualColorScheme from a pair of gray colors and pass both arguments
 * through unchanged.
 */
package app.colors

import androidx.compose.ui.graphics.Color

// ============================
// Scheme Builder Functions
// ============================

fun createDualScheme(
    avatarOverlay: Color = Color(0xFF1B1B1B),
    avatarOverlayInverseAlpha: Color = Color(0xFF262626)
) = DualColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

/**
 * This builder and createDualSchemeThird share the same first color, 0xFFF5F5F5, and differ only
 * in the second.
 */
fun createDualSchemeAlt(
    avatarOverlay: Color = Color(0xFFF5F5F5),
    avatarOverlayInverseAlpha: Color = Color(0xFFEBEBEB)
) = DualColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

/**
 * The leading FF in each literal is alpha 255, so none of these defaults is translucent, unlike
 * the avatar builders.
 */
fun createDualSchemeSecond(
    avatarOverlay: Color = Color(0xFF232324),
    avatarOverlayInverseAlpha: Color = Color(0xFF2C2D2E)
) = DualColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createDualSchemeThird(
    avatarOverlay: Color = Color(0xFFF5F5F5),
    avatarOverlayInverseAlpha: Color = Color(0xFFE1E3E6)
) = DualColorScheme(
    avatarOverlay = avatarOverlay,
    avatarOverlayInverseAlpha = avatarOverlayInverseAlpha
)
