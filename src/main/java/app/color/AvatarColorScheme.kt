/*
 * Holds two overlay colors as one value that can be compared and copied.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class AvatarColorScheme(
  val avatarOverlay: Color,
  val avatarOverlayInverseAlpha: Color,
)
