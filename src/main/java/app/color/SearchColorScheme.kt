/*
 * Wraps a single color, searchFieldBackground, in a data class.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class SearchColorScheme(
	val searchFieldBackground: Color,
)
