package app.color

import androidx.compose.ui.graphics.Color

/**
 * Accent colors. constantPrimary keeps the same blue in both themes.
 */
data class AccentColorScheme(
  val primary: Color,
  val secondary: Color,
  val constantPrimary: Color,
) {
  // Short names the screens read
  val enabled: Color get() = primary
  val focus: Color get() = primary
  val normal: Color get() = primary
  val main: Color get() = primary
}
