/*
 * Both factories default to Color.Transparent, whose alpha is zero, so without arguments they
 * return equal TransparentColorScheme values.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createTransparentColorScheme(
	transparent: Color = Color.Transparent,
): TransparentColorScheme {
	return TransparentColorScheme(
		transparent = transparent,
	)
}

fun createTransparentColorSchemeDefaults(
	transparent: Color = Color.Transparent,
): TransparentColorScheme {
	return TransparentColorScheme(
		transparent = transparent,
	)
}
