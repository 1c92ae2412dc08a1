package app.color

import androidx.compose.ui.graphics.Color

/**
 * Colors of separator lines.
 */
data class SeparatorColorScheme(
  val primary: Color,
)
