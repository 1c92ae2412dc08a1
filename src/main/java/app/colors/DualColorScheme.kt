package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Two colors for one slot: the overlay and its inverse-alpha counterpart.
 */
data class DualColorScheme(
    val avatarOverlay: Color,
    val avatarOverlayInverseAlpha: Color,
)
