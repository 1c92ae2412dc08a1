package app.color

import androidx.compose.ui.graphics.Color

/**
 * Accent colors. constantPrimary keeps the same blue in both themes.
 */
data class AccentColorScheme(
  val primary: Color,
  val secondary: Color,
  val constantPrimary: Color,
)
