/*
 * Holds six stroke colors as one immutable value, which the stroke builder functions fill with
 * defaults.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class StrokeColorScheme(
    val strokeAccent: Color,
    val strokeAccentThemed: Color,
    val strokeContrast: Color,
    val strokeNegative: Color,
    val strokePositive: Color,
    val strokePrimary: Color,
)
