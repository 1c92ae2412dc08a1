/*
 * Holds a single header background color in a data class with value equality.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class HeaderColorScheme(
	val headerBackground: Color,
)
