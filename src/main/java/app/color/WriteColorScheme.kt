/*
 * Groups four write bar colors in a data class with value equality.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class WriteColorScheme(
	val writeBarIcon: Color,
	val writeBarInputBackground: Color,
	val writeBarInputBorder: Color,
	val writeBarInputBorderAlpha: Color,
)
