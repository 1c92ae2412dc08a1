/*
 * Both factories wrap one color in HeaderColorScheme; with an explicit argument they return equal
 * values.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createHeaderColorScheme(
	headerBackground: Color = Color(0xFF19191A),
): HeaderColorScheme {
	return HeaderColorScheme(
		headerBackground = headerBackground,
	)
}

fun createHeaderColorSchemeDefaults(
	headerBackground: Color = Color(0xFFFFFFFF),
): HeaderColorScheme {
	return HeaderColorScheme(
		headerBackground = headerBackground,
	)
}
