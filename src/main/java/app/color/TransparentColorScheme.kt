/*
 * Wraps a single color, transparent, in a data class with value equality.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class TransparentColorScheme(
	val transparent: Color,
)
