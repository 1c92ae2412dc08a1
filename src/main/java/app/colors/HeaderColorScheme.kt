/*
 * Wraps a single header background color in a data class.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class HeaderColorScheme(
    val headerBackground: Color,
)
