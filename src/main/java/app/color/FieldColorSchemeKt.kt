/*
 * Both factories build FieldColorScheme by named arguments and differ only in their default
 * colors.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * The border default uses an alpha of 30 out of 255, about 0.12 opacity.
 */
fun createFieldColorScheme(
	fieldBackground: Color = Color(0xFF232324),
	fieldBorderAlpha: Color = Color(255, 255, 255, 30),
): FieldColorScheme {
	return FieldColorScheme(
		fieldBackground = fieldBackground,
		fieldBorderAlpha = fieldBorderAlpha,
	)
}

fun createFieldColorSchemeDefaults(
	fieldBackground: Color = Color(0xFFF2F3F5),
	fieldBorderAlpha: Color = Color(0, 0, 0, 30),
): FieldColorScheme {
	return FieldColorScheme(
		fieldBackground = fieldBackground,
		fieldBorderAlpha = fieldBorderAlpha,
	)
}
