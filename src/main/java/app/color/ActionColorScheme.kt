package app.color

import androidx.compose.ui.graphics.Color

/**
 * Colors of action elements.
 */
data class ActionColorScheme(
  val primary: Color,
)
