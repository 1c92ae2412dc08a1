/*
 * Holds two field colors; background and indicator are getters reading fieldBackground and
 * fieldBorderAlpha.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class FieldColorScheme(
	val fieldBackground: Color,
	val fieldBorderAlpha: Color,
) {
	// Short names the components read
	val background: Color get() = fieldBackground
	val indicator: Color get() = fieldBorderAlpha
}
