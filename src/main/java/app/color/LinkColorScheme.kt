/*
 * Wraps a single color, linkContrast, in a data class.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class LinkColorScheme(
	val linkContrast: Color,
)
