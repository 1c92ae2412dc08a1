/*
 * Two factories build WriteColorScheme by naming all four colors; they differ only in defaults,
 * and any subset may be overridden.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * Background and border share one default here, so overriding only one sets them apart.
 */
fun createWriteColorScheme(
	writeBarIcon: Color = Color(0xFF529EF4),
	writeBarInputBackground: Color = Color(0xFF2C2D2E),
	writeBarInputBorder: Color = Color(0xFF2C2D2E),
	writeBarInputBorderAlpha: Color = Color(0xFFFFFFFF).copy(alpha = 0.8f),
): WriteColorScheme {
	return WriteColorScheme(
		writeBarIcon = writeBarIcon,
		writeBarInputBackground = writeBarInputBackground,
		writeBarInputBorder = writeBarInputBorder,
		writeBarInputBorderAlpha = writeBarInputBorderAlpha,
	)
}

/**
 * The border alpha default is black at 0.08 opacity, set via copy.
 */
fun createWriteColorSchemeDefaults(
	writeBarIcon: Color = Color(0xFF3F8AE0),
	writeBarInputBackground: Color = Color(0xFFF2F3F5),
	writeBarInputBorder: Color = Color(0xFFE1E3E6),
	writeBarInputBorderAlpha: Color = Color(0xFF000000).copy(alpha = 0.08f),
): WriteColorScheme {
	return WriteColorScheme(
		writeBarIcon = writeBarIcon,
		writeBarInputBackground = writeBarInputBackground,
		writeBarInputBorder = writeBarInputBorder,
		writeBarInputBorderAlpha = writeBarInputBorderAlpha,
	)
}
