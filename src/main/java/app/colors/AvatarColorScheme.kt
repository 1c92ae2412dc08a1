/*
 * Holds two Compose colors as one immutable value with data-class equality.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class AvatarColorScheme(
    val avatarOverlay: Color,
    val avatarOverlayInverseAlpha: Color
)
