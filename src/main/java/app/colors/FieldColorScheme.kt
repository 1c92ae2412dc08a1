/*
 * Pairs a field background color with a border color in a data class.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class FieldColorScheme(
    val fieldBackground: Color,
    val fieldBorderAlpha: Color,
)
