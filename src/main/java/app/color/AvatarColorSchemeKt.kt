/*
 * Both factories build an AvatarColorScheme with identical defaults, so their results differ only
 * where a caller overrides an argument.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createAvatarColorScheme(
  avatarOverlay: Color = Color(0, 0, 0, 153),
  avatarOverlayInverseAlpha: Color = Color(255, 255, 255, 216),
): AvatarColorScheme {
  return AvatarColorScheme(
    avatarOverlay,
    avatarOverlayInverseAlpha,
  )
}

fun createDarkAvatarColorScheme(
  avatarOverlay: Color = Color(0, 0, 0, 153),
  avatarOverlayInverseAlpha: Color = Color(255, 255, 255, 216),
): AvatarColorScheme {
  return AvatarColorScheme(
    avatarOverlay,
    avatarOverlayInverseAlpha,
  )
}
