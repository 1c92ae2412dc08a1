/*
 * Holds five stroke colors; all four aliases derive from strokeContrast, two of them at alpha 0.12
 * as a new Color on each read.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class StrokeColorScheme(
  val strokeAccent: Color,
  val strokeAccentThemed: Color,
  val strokeContrast: Color,
  val strokeNegative: Color,
  val strokePositive: Color,
) {
  // Short names the screens read
  val contrast: Color get() = strokeContrast
  val primary: Color get() = strokeContrast.copy(alpha = 0.12f)
  val idle: Color get() = strokeContrast.copy(alpha = 0.12f)
  val secondary: Color get() = strokeContrast
}
