/*
 * Two factories build a StrokeColorScheme from five defaulted colors and pass them on by position,
 * so argument order must follow the constructor.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createStrokeColorScheme(
  strokeAccent: Color = Color(0xFF529EF4),
  strokeAccentThemed: Color = Color(0xFFFFFFFF),
  strokeContrast: Color = Color(0xFFFFFFFF),
  strokeNegative: Color = Color(0xFFFF5C5C),
  strokePositive: Color = Color(0xFF4BB34B),
): StrokeColorScheme {
  return StrokeColorScheme(
    strokeAccent,
    strokeAccentThemed,
    strokeContrast,
    strokeNegative,
    strokePositive,
  )
}

/**
 * With the default white strokeContrast, primary and idle come out as white at alpha 0.12.
 */
fun createDarkStrokeColorScheme(
  strokeAccent: Color = Color(0xFF2688EB),
  strokeAccentThemed: Color = Color(0xFF2688EB),
  strokeContrast: Color = Color(0xFFFFFFFF),
  strokeNegative: Color = Color(0xFFE64646),
  strokePositive: Color = Color(0xFF4BB34B),
): StrokeColorScheme {
  return StrokeColorScheme(
    strokeAccent,
    strokeAccentThemed,
    strokeContrast,
    strokeNegative,
    strokePositive,
  )
}
